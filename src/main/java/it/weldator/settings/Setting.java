package it.weldator.settings;

import it.weldator.map.TileSet;

import org.newdawn.slick.Color;

/**
 * The game's balance: plain constants, and the values of each defense and bug by its tile id.
 */
public class Setting {

	/** Money the player has at the start of a level. */
	public static final int PLAYER_STARTING_MONEY = 100;
	/** Seconds the wave countdown starts from. */
	public static final long WAVE_TIMER = 20;
	/** Hit points of the tower at the start of a level. */
	public static final int TOWER_HP = 10;
	/** Milliseconds between two shots of a defense. */
	public static final int DEFENSE_FIRE_DELAY = 400;
	/** Milliseconds a shot shows on its target. */
	public static final int SHOT_TIME = 150;
	/** Milliseconds a bug with no path waits before it looks again. */
	public static final int BUG_PATH_RETRY = 500;

	public static int getPlayerStartingMoney() {
		return PLAYER_STARTING_MONEY;
	}

	public static Color getDefenseRangeColor() {
		return new Color(1f, 1f, 1f, 0.3f);
	}

	public long getTimer() {
		return WAVE_TIMER;
	}

	public int getDenfeseCost(int defense) {
		switch (defense) {
		case TileSet.STAR_GREEN:
			return 35;
		case TileSet.STAR_RED:
			return 50;
		default:
			return 20;
		}
	}

	/**
	 * @return The range in cells
	 */
	public int getDefenseRange(int defense) {
		switch (defense) {
		case TileSet.STAR_GREEN:
			return 3;
		case TileSet.STAR_RED:
			return 4;
		default:
			return 2;
		}
	}

	public int getDefenseSell(int defense) {
		return getDenfeseCost(defense) / 2;
	}

	public int getBugHp(int bug) {
		switch (bug) {
		case TileSet.ENEMY_BUG_YELLOW:
			return 6;
		case TileSet.ENEMY_BUG_BLUE:
			return 10;
		default:
			return 4;
		}
	}

	/**
	 * @return The speed in cells a second
	 */
	public float getBugSpeed(int bug) {
		switch (bug) {
		case TileSet.ENEMY_BUG_YELLOW:
			return 1.6f;
		case TileSet.ENEMY_BUG_BLUE:
			return 1.0f;
		default:
			return 1.2f;
		}
	}

	public int getBugReward(int bug) {
		switch (bug) {
		case TileSet.ENEMY_BUG_YELLOW:
			return 8;
		case TileSet.ENEMY_BUG_BLUE:
			return 12;
		default:
			return 5;
		}
	}

}
