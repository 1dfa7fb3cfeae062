package it.weldator.level;

import it.weldator.actors.Bug;
import it.weldator.actors.Tower;
import it.weldator.base.Body;
import it.weldator.base.Entity;
import it.weldator.base.Entity.Role;
import it.weldator.base.Level;
import it.weldator.gui.Gui;
import it.weldator.map.Map;
import it.weldator.map.TileSet;
import it.weldator.settings.Setting;
import it.weldator.states.InGameState;
import it.weldator.util.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.util.Log;

/**
 * Definition:<br>A stage in the games
 */
public class SimpleLevel implements Level {
	/**
	 * <hr>
	 * Type: {@code ArrayList<Entity>}
	 * <br>Comment: contains all of the {@code Entity}es except the map
	 * */
	private ArrayList<Entity> entities;
	
	/**
	 * <hr>
	 * Type: {@code Map}
	 * <br>Comment: contains the tile map set up by the user
	 * */
	private Map map;
	
	/**
	 * <hr>
	 * Type: {@code boolean}
	 * <br>Comment: condition to state if the level has been winned.
	 * TRUE if the level has been complete, FALSE otherwise
	 * */
	private boolean levelEnded = false;
	
	/**
	 * <hr>
	 * Type: {@code boolean}
	 * <br>Comment: condition to state if the level has been lost.
	 * TRUE if the level has been lost, FALSE otherwise
	 * */
	private boolean levelLose = false;
	
	/**The Gui of the level. */
	private Gui gui;
	
	/**The {@code TileSet} of the game. */
	private TileSet set;
	
	/**Input stream of the {@code Map} file. */
	private InputStream file;
	
	/**Current wave*/
	private int wave = 1;
	
	/**Current {@code Level}*/
	private int levelnum;

	/**Entities to be added. */
	private ArrayList<Entity> addableEntities;

	/**{@code WaveEditor} of the {@code Level}*/
	private WaveEditor waves;

	/**The {@code InGamestate} of the game*/
	private InGameState parent;

	/**{@code Setting} of the level*/
	private Setting settings;
	
	/**{@code integer} to count time in the starting phase of the level*/
	private int startTimer;
	
	/**{@code Timer} to show the phase of the starting timer*/
	private Timer sTimer;
	
	/**
	 * Construct the {@code Level}.
	 * @param inGameState The game state owning this level
	 * @param in The level Map.
	 * @param levelnum The number of playing level
	 */
	public SimpleLevel(final InGameState inGameState
			, final InputStream in, final int levelnum) {
		// Both fields are set before the TileSet is built, so they are in place even if the
		// constructor returns early below.
		this.parent = inGameState;
		this.levelnum = levelnum;
		settings = new Setting();		
		try {
			set = new TileSet();
		} catch (SlickException e1) {
			// On failure the constructor stops here, leaving entities, map, gui, waves and the
			// timers null.
			Log.error(e1);
			return;
		}
		this.entities = new ArrayList<Entity>();
		try {
			// Each enemy type in a wave is capped by 5; see WaveEditor.addEnemy.
			waves = new WaveEditor(5);
			map = new Map(set);
			// If loading throws, map stays the empty Map built on the line above, and construction
			// continues with it.
			map = map.load(set, in, waves);
		} catch (IOException e) {
			Log.error(e);
		}
		
		// Create the gui
		gui = new Gui(set, map, this);
		
		// Add the enemies of the first wave
		nextWave();
		
		/*
		 * Add the tower
		 * tower position is given by {@code map.getTowerPosition()}
		 */
		Vector2f towerPos = map.getTowerPosition();
		// The Gui must exist before nextWave runs, because nextWave calls gui.resetTimer().
		Tower tower = new Tower(this, Role.TOWER
				, towerPos, map.getStandHeight(TileSet.HEART, (int)towerPos.x, (int)towerPos.y));
		// The heart tile is used both for the stand height of the tower and for its image.
		Image towerImage = set.getTile(TileSet.HEART);
		tower.setImage(towerImage);
		
		this.entities.add(tower);
		
		// Initialize the list of entities to be added
		this.addableEntities = new ArrayList<Entity>();
		// Together with sTimer, this holds back game updates for the first 3000 ms.
		this.startTimer = 0;
		// Initialize starting timer
		this.sTimer = new Timer(3L, true);
	}

	/* (non-Javadoc)
	 * @see it.weldator.base.Level#nextWave()
	 */
	@Override
	public boolean nextWave() {
		// wave starts at 1 because slot 0 of WaveEditor is always empty. An empty slot or an index
		// past the end gives null, and then wave is not advanced.
		Wave temp = waves.get(wave);

		if (temp != null) {
			// New bugs are added behind the entities already present, so the tower keeps its place
			// near the front.
			this.entities.addAll(temp.getEnemyList(this, set, 2));
			wave++;
			// The editor's current wave follows, so isLevelWinned sees when none is left.
			waves.next();
			
			gui.resetTimer();
			
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see it.weldator.base.Level#add(it.weldator.base.Entity)
	 */
	@Override
	public void add(final Entity e) {
		this.entities.add(e);
	}

	/* (non-Javadoc)
	 * @see it.weldator.base.Level#clear()
	 */
	@Override
	public void clear() {
		// A copy is walked, as removeFromLevel itself takes the entity out of entities.
		for (Entity e : new ArrayList<Entity>(this.entities)) {
			e.removeFromLevel(this);
			entities.remove(e);
		}
	}

	/* (non-Javadoc)
	 * @see it.weldator.base.Level#remove(it.weldator.base.Entity)
	 */
	@Override
	public void remove(final Entity e) {
		this.entities.remove(e);
	}

	/* (non-Javadoc)
	 * @see it.weldator.base.Level#render(org.newdawn.slick.state.BasicGameState, org.newdawn.slick.Graphics)
	 */
	@Override
	public void render(final BasicGameState game, final Graphics g) {
		// Render the map
		map.render(g, false);
		
		/*
		 * Scale of a half-factor and translation of x = 80 and y = 70 is applied
		 * to the entities.
		 */
		g.translate(80.0f, 70.0f);
		// Translate comes before scale, so entity coordinates are halved first and then shifted.
		// For example, (200, 100) is drawn at (180, 120).
		g.scale(0.5f, 0.5f);
		// Render all of the entities
		for (Entity e : this.entities) {
			e.render(game, g);
		}
		// Reset the scale and translation
		g.resetTransform();
		
		// Render the gui
		gui.render(game, g, levelnum, sTimer);
	}

	/* (non-Javadoc)
	 * @see it.weldator.base.Level#update(org.newdawn.slick.GameContainer, int)
	 */
	@Override
	public void update(final GameContainer game, final int delta) {
		if (sTimer != null) {
			sTimer.update(delta);
			startTimer += delta;
			
			// While sTimer is set, each call only advances the countdown and returns. No
			// collision, movement or win/lose checks run until 3000 ms have passed.
			if (startTimer >= 3000) {
				sTimer = null;
			} else {
				return;
			}
		}
		
		// Consider it only if level has not been lost yet
		if (!levelLose) {
			// Update the Gui
			gui.update(game, delta);
			
			/* Check collisions*/
			for (Entity ent : this.entities) {
				// Tower check
				if (ent.getRole() == Role.TOWER) {
				} else {
					// Bug check
					if (ent.getRole() == Role.BUG
					) {
						// If there is a collision between the bug and the tower
						if (((Bug) ent).getPosition().equals(map.getTowerPosition())) {
							// A bug counts as hitting the tower only when its position equals the
							// tower position exactly. Both sides are notified.
							this.getTower().onCollision(ent);
							ent.onCollision(this.getTower());
						}
					} 
				}
			}

			// - Remove every entity near to be removed
			this.removeEntities();

			// - update map
			map.update(delta);

			// - update every entity
			for (Entity ent : this.entities) {
				ent.update(game, delta);
			}
			
			// Add new entities to be added in the iterator loop before
			this.loadAddableEntities();

			// Check map
			this.isLevelWinned();
			// Winning needs hp above 0 and losing needs hp at or below 0, so the two flags cannot
			// both be set in the same frame.
			this.isLevelLosed();
		}
	}

	/**
	 * Load every other {@code addable Entity} in the Array {@code entities}.
	 */
	private void loadAddableEntities() {
		// addableEntities is null only before the constructor reaches its initialization.
		if (addableEntities != null
				&& addableEntities.size() > 0
			) {
			for (Entity entity : addableEntities) {
				this.add(entity);
			}
			
			// Empty the list
			addableEntities.clear();
		}
	}

	/**
	 * @return The tower, {@code null} otherwise
	 */
	private Tower getTower() {
		for (Entity ent : this.entities) {
			if (ent.getRole().equals(Role.TOWER)) {
				return (Tower) ent;
			}
		}
		return null;
	}

	/**
	 * @return TRUE if the level has been winned
	 */
	public boolean isLevelWin() {
		return levelEnded;
	}

	/**
	 * @return TRUE if the level has been lost
	 */
	public boolean isLevelLose() {
		return levelLose;
	}

	/**
	 * If so, it is set to win
	 */
	private void isLevelWinned() {
		// The level counts as won only when the editor has no wave at its current index, the tower
		// is alive and no bugs remain.
		if (this.waves.getCurrentWave() == null 
				&& Tower.getHp() > 0
				&& this.getNumberOfBugs() <= 0
			) {
			levelEnded = true;
			gui.setLevelEnd(true);
		}
	}

	/**
	 * @return The number of the bugs in this level
	 */
	private int getNumberOfBugs() {
		int counter = 0;
		for (Entity ent : this.entities) {
			if (ent.getRole().equals(Role.BUG)) {
				counter++;
			}
		}
		return counter;
	}

	/**
	 * If so, it is set to lose
	 */
	private void isLevelLosed() {
		if (Tower.getHp() <= 0) {
			levelLose = true;
			gui.setLevelLose(true);
		}
	}

	/**
	 * Remove every {@code Entity} inside the {@code entities} that has to be removed<br>
	 * For every enemy bug is called {@code map.addParticle()}
	 */
	private void removeEntities() {
		Vector<Entity> removeable = new Vector<Entity>();
		
		Iterator<Entity> iterator = this.entities.iterator();
		while (iterator.hasNext()) {
			Entity ent = iterator.next();
			// Entities to remove are collected first and dropped afterwards, so entities is not
			// changed during this scan.
			if (ent.isToRemove()) {
				removeable.add(ent);
			}
		}
		
		for (Entity entity : removeable) {
			if (entity.getRole().equals(Role.BUG)) {
				// The particle is placed at the bug's last position before the bug leaves the
				// level.
				Vector2f pos = ((Bug) entity).getPosition();
				map.addParticle(pos);
			}
			entity.removeFromLevel(this);
		}
		
		removeable.clear();
	}

	/**
	 * Load a map and reset the starting timer counter
	 * @param in The map to be loaded
	 * @return The loaded map
	 * @throws IOException Input/Output error
	 */
	public Map load(final InputStream in) throws IOException {
		// Only the counter is reset here; sTimer is left as it is.
		this.startTimer = 0;
		return this.map.load(set, in, waves);
	}

	/**
	 * Set the map asked by the user
	 * @param fin The map to be loaded
	 * @throws IOException Input/Output error
	 */
	public void setMap(final InputStream fin) throws IOException {
		this.file = fin;
		this.map = this.load(fin);
	}
	
	/**
	 * Mouse pressed: forwarded to the gui while playing, otherwise
	 * reloads the map or goes to the next level
	 * @param button
	 * @param x
	 * @param y
	 */
	public void mousePressed(final int button, final int x, final int y) {
		// Once the level is over, any click leaves it: a loss reloads the map and a win moves to
		// the next level, carrying over Gui.money.
		if (levelLose || levelEnded) {
			if (levelLose) {
				this.parent.reloadMap();
			}
			if (levelEnded) {
				this.parent.gotoNextLevel(Gui.money);
			}
		} else {
			this.gui.mousePressed(button, x, y);
		}
	}
	
	/**
	 * Mouse released, notified to the gui
	 * @param button
	 * @param x
	 * @param y
	 */
	public void mouseReleased(final int button, final int x, final int y) {
		this.gui.mouseReleased(button, x, y);
	}
	
	/**
	 * Mouse moved
	 * @param oldx
	 * @param oldy
	 * @param newx
	 * @param newy
	 */
	public void mouseMoved(final int oldx, final int oldy, final int newx, final int newy) {
		if (!levelLose && !levelEnded) {
			this.gui.mouseMoved(oldx, oldy, newx, newy);
		}
	}

	/* (non-Javadoc)
	 * @see it.weldator.base.Level#getEntityInRange(org.newdawn.slick.geom.Vector2f, int)
	 */
	@Override
	public ArrayList<Entity> getEntityInRange(final Vector2f pos
			, final int range) {
		ArrayList<Entity> result = new ArrayList<Entity>();
		for (Entity entity : this.entities) {
			if (entity.getRole().equals(Role.BUG)) {
                Vector2f bugPos = ((Body) entity).getPosition();
                // The range check is inclusive, and only BUG entities are returned.
                if (pos.distance(bugPos) <= range) {
                	result.add(entity);
                }
			}
		}
		
		return result;
	}

	/**
	 * Add an {@code Entity} to the {@code addableEntities}
	 * @param toAdd The {@code Entity} to be added
	 */
	public void addAddableEntity(final Entity toAdd) {
		if (this.addableEntities == null) {
			addableEntities = new ArrayList<Entity>();
		}
		
		this.addableEntities.add(toAdd);
	}

	/**
	 * @param levelnum The number of playing level
	 */
	public void setLevelnum(int levelnum) {
		this.levelnum = levelnum;
	}

	/* (non-Javadoc)
	 * @see it.weldator.base.Level#removeAtPosition(org.newdawn.slick.geom.Vector2f, it.weldator.base.Entity.Role)
	 */
	@Override
	public boolean removeAtPosition(final Vector2f other
			, final Role role) {
		Entity toremove = null;
		
		for (Entity ent : this.entities) {
			if (ent.getRole().equals(role) && (ent.getRole().equals(Role.STAR)
					|| ent.getRole().equals(Role.STAR_GREEN)
					|| ent.getRole().equals(Role.STAR_RED))) {
				
				// Only stars of the given role are considered. If several lie within distance 1,
				// the last one in the list is the one removed.
				Vector2f position = ((Body)ent).getPosition();
				if (position.distance(other) < 1) {
					toremove = ent;
				}
			}
		}
		
		if (toremove != null) {
			Body b = (Body) toremove;
			int value = this.map.get(b.getX(), b.getY(), b.getZ());
			// The map cell value is negated, so 7 becomes -7.
			this.map.set(b.getX(), b.getY(), b.getZ(), -value);
			b.removeFromLevel(this);
			
			return true;
		}
		
		return false;
	}

	/**
	 * @param pos The position to check
	 * @param role The role of the entity looked for
	 * @return TRUE if an entity with the given role is near the position
	 */
	public boolean getAtPosition(final Vector2f pos
			, final Role role) {
		for (Entity ent : this.entities) {
			if (ent.getRole().equals(role)) {
				Vector2f position = ((Body)ent).getPosition();
				// The match needs a distance strictly under 1.
				if (position.distance(pos) < 1) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Define a keyPressed event and use it<br>
	 * @param key The key value, see slick documentation
	 * @param c Character of the key
	 */
	public void keyPressed(final int key, final char c) {
		this.gui.keyPressed(key, c);
	}

	/**
	 * Define a mouseWheelMoved and notify it to the gui
	 * @param newValue Delta of the scroll
	 */
	public void mouseWheelMoved(final int newValue) {
		this.gui.mouseWheelMoved(newValue);
	}

	/**
	 * @return The current wave
	 */
	public int getWave() {
		return this.wave;
	}

	/**
	 * @return the map
	 */
	public Map getMap() {
		return this.map;
	}

	/**
	 * @return the settings
	 */
	public Setting getSettings() {
		return this.settings;
	}

	/**
	 * @param position The reference position
	 * @param role The role of the entity looked for
	 * @return The closest entity with the given role, {@code null} otherwise
	 */
	public Entity getClosestEntity (final Vector2f position, final Role role) {
		Entity result = null;
		float distance = 1000f;
		
		for (Entity entity : this.entities) {
			// Every entity is cast to Body, so all entities must be Bodies. Matches at 1000 or
			// farther are never returned, and on a tie the earlier entity is kept.
			float tempDist = ((Body)entity).getPosition().distance(position);
			if (tempDist < distance
				&& entity.getRole().equals(role)
			) {
				distance = tempDist;
				result = entity;
			}
		}
		
		return result;
	}

	/**
	 * @param position The reference position
	 * @return The closest entity, {@code null} otherwise
	 */
	public Entity getClosestEntity(final Vector2f position) {
		Entity result = null;
		float distance = 1000f;
		
		for (Entity entity : this.entities) {
			// Same 1000 cap and tie rule as the role-filtered overload, with every role accepted.
			float tempDist = ((Body)entity).getPosition().distance(position);
			if (tempDist < distance) {
				distance = tempDist;
				result = entity;
			}
		}
		
		return result;
	}

	/**
	 * Add money through the gui
	 * @param money The amount to add
	 */
	public void addMoney(int money) {
		gui.addMoney(money);
	}

	/**
	 * This returns the live list. Callers that change it affect the running level.
	 */
	public ArrayList<Entity> getEntities() {
		return this.entities;
	}
}
