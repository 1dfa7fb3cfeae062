package it.weldator.level;

import it.weldator.actors.Bug;
import it.weldator.base.Entity;
import it.weldator.base.Entity.Role;
import it.weldator.map.TileSet;
import it.weldator.util.Vector3f;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;

/**
 * Definition: Wave of enemies<br>
 * Responsibility: Define the enemies list of a wave
 */
public class Wave {
	/**
	 * Type: {@code int}
	 * <br>Comment: Wave number
	 * */
	private int number;
	
	/**
	 * Type: {@code Hashtable<String, Integer>}
	 * <br>Comment: The list of the Enemies in this wave
	 * */
	private Hashtable<String, Integer> enemies;
	
	/**
	 * Construct the {@code Wave}.
	 * @param number The number of the wave
	 * @param enemies The number of the enemies
	 */
	public Wave(final int number, final Hashtable<String, Integer> enemies) {
		this.number = number;
		this.enemies = enemies;
	}
	
	/**
	 * Decrease by one the count of the given enemy, if it is positive
	 * @param name The name of the element to be removed
	 */
	public void remove(final String name) {
		if (name == null) {
			return;
		}
		
		Integer num = enemies.get(name);
		// The count never goes below 0. For example, a count of 0 stays 0, and a name the wave
		// does not hold is left out.
		if (num != null && num-1 >= 0) {
			num--;
			enemies.put(name, num);
		}
	}
	
	/**
	 * @return Return the list of the enemies
	 */
	public Hashtable<String, Integer> getEnemies() {
		return enemies;
	}
	
	/**
	 * Return the {@code Array} of the enemies, default Empty
	 * @param level The level where
	 * 		the enemies belong to
	 * @param set The {@code TileSet} of the game
	 * @param z The z-coordinate
	 * @return The bugs of this wave, placed at the enemy spawner
	 */
	public ArrayList<Entity> getEnemyList(final SimpleLevel level
			, final TileSet set, final int z) {
		ArrayList<Entity> enemyList = new ArrayList<Entity>();
		
		Vector2f enemySpw = level.getMap().getEnemySpawner();
		// Every bug in the wave receives this same pos instance.
		Vector3f pos = new Vector3f(enemySpw.x, enemySpw.y, z);
		Bug bug;
		
		Enumeration<String> e = enemies.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			Integer num = enemies.get(key);
			
			// Keys are matched ignoring case. Keys that match none of the three names add no bugs.
			// Bugs follow the Hashtable key order, which is not fixed.
			if (key.equalsIgnoreCase("Bug")) {
				for (int i = 0; i < num.intValue(); i++) {
					// The tile index is passed to the Bug and also used to pick its image.
					bug = new Bug(level, Role.BUG, pos, TileSet.ENEMY_BUG);

					Image image = set.getTile(TileSet.ENEMY_BUG);
					bug.setImage(image);

					enemyList.add(bug);
				}
			}
			if (key.equalsIgnoreCase("Bug Yellow")) {
				for (int i = 0; i < num.intValue(); i++) {
					bug = new Bug(level, Role.BUG, pos, TileSet.ENEMY_BUG_YELLOW);

					Image image = set.getTile(TileSet.ENEMY_BUG_YELLOW);
					bug.setImage(image);

					enemyList.add(bug);
				}
			}
			if (key.equalsIgnoreCase("Bug Blue")) {
				for (int i = 0; i < num.intValue(); i++) {
					bug = new Bug(level, Role.BUG, pos, TileSet.ENEMY_BUG_BLUE);

					Image image = set.getTile(TileSet.ENEMY_BUG_BLUE);
					bug.setImage(image);

					enemyList.add(bug);
				}
			}
		}
		
		return enemyList;
	}
	
	/**
	 * @return The Wave number
	 */
	public int getNumber() {
		return this.number;
	}
	
	/**
	 * Render the wave
	 * @param g The graphics of Slick
	 * @param set the tile set of the game
	 * @param font the game font
	 */
	public void render(final Graphics g, final TileSet set, final Font font) {
		// Lookups here are case sensitive, unlike in getEnemyList. Rows are 160 px apart at x
		// 1300, and counts of 0 are not drawn.
		if (enemies.containsKey("Bug")) {
			if (enemies.get("Bug") > 0) {
				Image bug = set.getTile(TileSet.ENEMY_BUG);
				bug.draw(1300, 40);
				font.drawString(1300, 40, "x " + enemies.get("Bug"));
			}
		}
		if (enemies.containsKey("Bug Blue")) {
			if (enemies.get("Bug Blue") > 0) {
				Image bug = set.getTile(TileSet.ENEMY_BUG_BLUE);
				bug.draw(1300, 200);
				font.drawString(1300, 200, "x " + enemies.get("Bug Blue"));
			}
		}
		if (enemies.containsKey("Bug Yellow")) {
			if (enemies.get("Bug Yellow") > 0) {
				Image bug = set.getTile(TileSet.ENEMY_BUG_YELLOW);
				bug.draw(1300, 360);
				font.drawString(1300, 360, "x " + enemies.get("Bug Yellow"));
			}
		}
	}
	
	/**
	 * Print the Wave as {@code number-name,count-name,count}
	 */
	@Override
	public String toString() {
		String result = new String();
		
		result += number + "-";
		
		Enumeration<String> e = enemies.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			Integer num = enemies.get(key);
			
			result += key + "," + num + "-";
		}
		
		// This trims the trailing separator. With enemies {Bug=3}, wave 2 prints "2-Bug,3". With
		// no enemies, it prints "2".
		result = result.substring(0, result.lastIndexOf("-"));
		
		return result;
	}
}
