package it.weldator.actors;

import it.weldator.base.Body;
import it.weldator.base.Entity;
import it.weldator.base.Level;
import it.weldator.settings.Setting;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.geom.Vector2f;

/**
 * The heart the bugs walk to: each bug that reaches it takes one hit point.
 */
public class Tower extends Body {

	/**
	 * Static, so the Gui and the level read it without the tower at hand; each new tower resets it.
	 */
	private static int hp;

	public Tower(Level level, Role role, Vector2f position, int z) {
		super(role, position, z);
		hp = Setting.TOWER_HP;
	}

	public static int getHp() {
		return hp;
	}

	@Override
	public void onCollision(Entity e) {
		if (e.getRole() == Role.BUG && !e.isToRemove() && hp > 0) {
			hp--;
		}
	}

	@Override
	public void update(GameContainer game, int delta) {
	}

}
