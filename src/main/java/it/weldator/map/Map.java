/*
 * Holds a 13×12 grid of five-layer tile stacks whose ids come from TileSet, and uses it for
 * drawing, A* pathfinding through the TileBasedMap callbacks, and saving or loading levels as XML
 * properties. The constructor sets every ground cell to water and preloads a pool of particle
 * emitters. update and addParticle take emitters from that pool and place them at screen
 * positions. The spawner and heart lookups cache their first hit, so the reset methods must be
 * called after those tiles are edited. Blocking tests use the tile id at each cell's stand height.
 */
package it.weldator.map;

import it.weldator.level.Wave;
import it.weldator.level.WaveEditor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.particles.ConfigurableEmitter;
import org.newdawn.slick.particles.ParticleIO;
import org.newdawn.slick.particles.ParticleSystem;
import org.newdawn.slick.util.Log;
import org.newdawn.slick.util.pathfinding.AStarPathFinder;
import org.newdawn.slick.util.pathfinding.Mover;
import org.newdawn.slick.util.pathfinding.Path;
import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;

public class Map implements TileBasedMap {

	/**
	 * Indexed [x][y][z], meaning 13 columns, 12 rows and 5 layers, with layer 0 as the ground.
	 */
	private int[][][] data = new int[13][12][5];
	
	private TileSet set;
	
	private float counter = 0;
	/**
	 * Queued {x, y, z} triples that are cleared to EMPTY once removeTimer drops below zero.
	 */
	private ArrayList<int[]> remove = new ArrayList<int[]>();
	/**
	 * Countdown in update's delta units; a negative value means no removal is pending.
	 */
	private int removeTimer = -1;
	
	private ParticleSystem system;
	/**
	 * Pool of preloaded emitters, consumed front first by update and addParticle.
	 */
	private ArrayList<ConfigurableEmitter> emitters = new ArrayList<ConfigurableEmitter>();
	
	/**
	 * Cached result of getEnemySpawner; null means it has not been searched for yet.
	 */
	private Vector2f enemySpawner;
	private Vector2f towerPosition;
	
	public Map(TileSet set) {
		// fill up with water
		for (int x=0;x<13;x++) {
			for (int y=0;y<12;y++) {
				data[x][y][0] = TileSet.WATER;
			}
		}
		
		system = new ParticleSystem("res/particle/particle.tga", 2000);
		system.setRemoveCompletedEmitters(true);
		
		this.set = set;
		
		try {
			// Only layer 0 holds water at this point and layer 2 is still EMPTY, so this loads one
			// emitter per ground cell, 13×12 = 156.
			for (int z=0;z<5;z++) {
				for (int y=0;y<12;y++) {
					for (int x=0;x<13;x++) {
						if ((data[x][y][z] != TileSet.EMPTY) && (!set.isBlocked(data[x][y][2]))) {
							emitters.add(ParticleIO.loadEmitter("res/particle/collect.xml"));
						}
						if (data[x][y][z] == TileSet.STONE_TALL) {
							data[x][y][z+1] = TileSet.FILLED;
						}
					}
				}
			}
		} catch (IOException e) {
			Log.error(e);
		}
	}

	/**
	 * Scans layers 4 down to 1, skipping layer 0, and returns one above the first standable tile.
	 * For example, grass at layer 1 gives 2. It returns -1 when no layer qualifies.
	 */
	public int getStandHeight(int stander, int x, int y) {
		for (int i=4;i>0;i--) {
			if (isStandable(x, y, i)) {
				if (stander == TileSet.STAR) Log.info(" getStandHeight stella " + i);
				if (set.mustNotStandOn(data[x][y][i])) continue; 
				return i+1;
			}
		}
		
		return -1;
	}

	public boolean isBlocked(int moving, int x, int y, int z) {
		// Coordinates off the grid count as blocked; z is not range-checked.
		if (x > 12 || x < 0) return true;
		if (y > 11 || y < 0) return true;
		
		return set.isBlocked(data[x][y][z]);
	}

	public boolean isValidDefense(int x, int y) {
		if (x > 12 || x < 0) return true;
		if (y > 11 || y < 0) return true;
		
		int zCandidate = 0;
		// Finds the top of the contiguous stack from layer 0. For [WATER, GRASS, EMPTY, …] the
		// candidate is 1, and grass is a valid position. If layer 0 is EMPTY, the candidate stays
		// 0.
		for (int z=0; z<data[x][y].length; z++) {
			int d = data[x][y][z];
			if (d == TileSet.EMPTY) break;
			else if (data[x][y][z] != TileSet.EMPTY) zCandidate = z;
		}
		
		return set.isValidDefensePosition(data[x][y][zCandidate]);
	}
	
	public boolean isStandable(int x, int y, int z) {
		return set.isStandable(data[x][y][z]);
	}

	public int get(int x, int y, int z) {
		// Off-grid reads return 0, the EMPTY id, instead of throwing.
		if ((x < 0) || (y < 0) || (x > 12) || (y > 11)) {
			return 0;
		}
		return data[x][y][z];
	}

	/**
	 * Writes only layer 1 of every cell.
	 */
	public void setAll(int value) {
		for (int y = 0; y < 12; y++) {
			for (int x = 0; x < 13; x++) {
				data[x][y][1] = value;
			}
		}
	}
	
	public void set(int x, int y, int z, int value) {
		data[x][y][z] = value;
	}

	public Vector2f getEnemySpawner() {
		if (enemySpawner != null) return enemySpawner;
		
		// Searches layer 2 only, row by row, so the first spawner in row-major order wins.
		for (int y = 0; y < 12; y++)
		for (int x = 0; x < 13; x++) {
			if (data[x][y][2] == TileSet.ENEMY_SPAWNER) {
				enemySpawner = new Vector2f(x, y);
				return enemySpawner;
			}
		}
		return null;
	}
	
	public Vector2f getTowerPosition() {
		if (towerPosition != null) return towerPosition;
		
		// Unlike the spawner search, this one checks every layer.
		for (int y = 0; y < 12; y++)
		for (int x = 0; x < 13; x++)
		for (int z = 0; z < 5; z++) {
			if (data[x][y][z] == TileSet.HEART) {
				towerPosition = new Vector2f(x, y);
				return towerPosition;
			}
		}
		return null;
	}
	
	public int getTowerNumber() {
		int towerNumber = 0;
		for (int y = 0; y < 12; y++)
		for (int x = 0; x < 13; x++)
		for (int z = 0; z < 5; z++) {
			if (data[x][y][z] == TileSet.HEART) {
				towerNumber++;
			}
		}
		return towerNumber;
	}	
	
	public int getEnemySpawnerNumber() {
		int enemySpwNumber = 0;
		for (int y = 0; y < 12; y++)
		for (int x = 0; x < 13; x++)
		for (int z = 0; z < 5; z++) {
			if (data[x][y][z] == TileSet.ENEMY_SPAWNER) {
				enemySpwNumber++;
			}
		}
		return enemySpwNumber;
	}
	
	/**
	 * Returns the lowest EMPTY layer. Off-grid cells and full stacks also return 0, which looks
	 * the same as an empty ground layer.
	 */
	public int findEmpty(int x, int y) {
		if ((x < 0) || (y < 0) || (x > 12) || (y > 11)) {
			return 0;
		}
		
		for (int z=0;z<5;z++) {
			if (data[x][y][z] == TileSet.EMPTY) {
				return z;
			}
		}
		
		return 0;
	}

	public void render(Graphics g, boolean editState) {
		// Tiles are drawn at half scale after an (80, 70) shift. Tile x=2, y=3, z=1 goes to (200,
		// 190) and lands on screen at (180, 165). Each layer lifts a tile 40 units.
		g.translate(80.0f, 70.0f);
		g.scale(0.5f, 0.5f);
		
		for (int y = 0; y < 12; y++) {
			for (int x = 0; x < 13; x++) {
				for (int z=0;z<5;z++) {
					int tile = data[x][y][z];
					Image image;
					float yof = 0.0f;
					
					// The editor shows every positive id except the three bug ids. Play mode also
					// draws negative ids using the image of their absolute value, skipping ids
					// that tileException rejects.
					if (editState && (tile > 0 && tile != TileSet.ENEMY_BUG && tile != TileSet.ENEMY_BUG_BLUE && tile != TileSet.ENEMY_BUG_YELLOW)) {
						image = set.getTile(tile);
						image.draw(x*100, y*80 - z*40 - 10 - yof);
					}
					else if (!editState && ((tile > 0) && tileException(tile))) {
						image = set.getTile(tile);
						image.draw(x*100, y*80 - z*40 - 10 - yof);
					}
					else if (!editState && ((tile < 0) && tileException(-tile))) {						
						image = set.getTile(-tile);
						image.draw(x*100, y*80 - z*40 - 10 - yof);
					}
				}
			}
		}
		
		// The transform is reset first so that particles render in unscaled screen coordinates.
		g.resetTransform();
		
		system.render();
	}

	private boolean tileException(int tile) {
		// Returns false for ENEMY_BUG, HEART, STAR and GEM_BLUE, so render hides these outside the
		// editor.
		if (tile != TileSet.ENEMY_BUG && tile != TileSet.HEART &&
				tile != TileSet.STAR && tile != TileSet.GEM_BLUE )
			return true;
		
		return false;
	}

	public boolean canMove() {
		// Movement is held while a removal countdown is running.
		return (removeTimer < 0);
	}
	
	public void update(int delta) {
		counter += delta * 0.01f;
		if (removeTimer >= 0) {
			removeTimer -= delta;
			if (removeTimer < 0) {
				for (int z=4;z>0;z--) {
					for (int y=0;y<12;y++) {
						for (int x=0;x<13;x++) {
						}
					}
				}
				
				if (remove.size() > 0) {
					
				}
				
				// Each cleared cell consumes one pooled emitter. It is placed at 110 + x·50, 80 +
				// y·40, which is the half-scale tile spacing.
				for (int i=0;i<remove.size();i++) {
					int[] pair = remove.get(i);
					int x = pair[0];
					int y = pair[1];
					int z = pair[2];
					
					// stacca il pezzo
					data[x][y][z] = TileSet.EMPTY;
					
					ConfigurableEmitter emitter = emitters.remove(0);
					
					emitter.setPosition(110 + x*50,
								   80 + y*40);
					
					system.addEmitter(emitter);
				}
				remove.clear();
			}
		}
		
		// Runs every frame, whether or not a removal is pending.
		system.update(delta);
	}
	
	/**
	 * The level counts as complete once no STAR or gem of any colour remains on any layer.
	 */
	public boolean complete() {
		for (int z=0;z<5;z++) {
			for (int y=0;y<12;y++) {
				for (int x=0;x<13;x++) {
					int value = data[x][y][z];
					if (value == TileSet.STAR)
						return false;
					if (value == TileSet.GEM_BLUE)
						return false;
					if (value == TileSet.GEM_ORANGE)
						return false;
					if (value == TileSet.GEM_GREEN)
						return false;
				}
			}
		}
		
		return true;
	}

	public void save(String name, WaveEditor waveEditor) throws IOException {
		Properties towrite = new Properties();
		
		for (int x=0;x<13;x++)
		for (int y=0;y<12;y++)
		for (int z=0;z<5;z++) {
			// Writes all 13·12·5 = 780 cells under keys "x,y,z", so load can read them back in the
			// same loop order.
			towrite.setProperty(x+","+y+","+z, new String(data[x][y][z]+""));
		}
		
		// enumera le wave da 1 in su
		for (int i = 1; i < waveEditor.size(); i++) {
			Wave wave = waveEditor.get(i);
			if (wave != null)
				towrite.setProperty("wave" + wave.getNumber(),
						wave.toString());
		}
		
		// The try-with-resources block closes the stream even if storeToXML throws.
		try (FileOutputStream out = new FileOutputStream(name)) {
			towrite.storeToXML(out, null);
		}
		Log.debug("Level saved :" + name);
	}
	
	/**
	 * Builds and returns a new Map and leaves this instance unchanged. Malformed XML yields null
	 * instead of an exception.
	 */
	public Map load(TileSet set, InputStream in, WaveEditor waveEditor) throws IOException {
		Map map = new Map(set);
		Properties toread = new Properties();
		try {
			toread.loadFromXML(in);
		} catch(InvalidPropertiesFormatException ipfe) {
			return null;
		}
		
		for (int x=0;x<13;x++)
		for (int y=0;y<12;y++)
		for (int z=0;z<5;z++) {
			String prop = toread.getProperty(x+","+y+","+z);
			// Every one of the 780 keys must be present, because a missing one reaches the Integer
			// constructor as null and throws NumberFormatException.
			map.data[x][y][z] = (new Integer(prop)).intValue();
		}
		
		if (waveEditor == null) {
			waveEditor = new WaveEditor(5);
		}
		
		// Only the keys wave1 to wave9 are read; waves with higher numbers are ignored.
		for (int i=1; i < 10; i++) {
			String details = toread.getProperty("wave"+i);
			if (details != null) {
				// Format is "number-name,count-name,count…". "3-bug,5-blue,2" adds one Wave
				// numbered 3 holding both names.
				String[] temp = details.split("-");

				Integer waveNum = new Integer(temp[0]);
				Hashtable<String, Integer> hash = new Hashtable<String, Integer>();
				
				// butta via il valore 0 
				for (int j=1; j < temp.length; j++) {
					
					// An entry must contain a comma. Without one, indexOf returns -1 and substring
					// throws.
					String name = temp[j].substring(0, temp[j].indexOf(","));
					Integer value = new Integer(temp[j].substring(temp[j].indexOf(",")+1));
					
					hash.put(name, value);
				}
				
				Wave va = new Wave(waveNum, hash);
				
				waveEditor.add(va);
			}
		}
		
		// Moves the editor back to its first wave after the loaded waves are added.
		waveEditor.gotoFirst();
		
		return map;
	}
	
	/**
	 * Converts grid cells to unscaled pixels, for example (2, 3) to (200, 240). Render's shift,
	 * half scale and layer lift are not applied here.
	 */
	public static Vector2f getScreenPosition(Vector2f logical) {
		Vector2f result = new Vector2f(0,0);
		
		result.x = logical.x * 100.0f;
		result.y = logical.y * 80.0f;

		return result;
	}
	
	/** 
	 * @see org.newdawn.slick.util.pathfinding.TileBasedMap#blocked(org.newdawn.slick.util.pathfinding.PathFindingContext, int, int)
	 */
	public boolean blocked(PathFindingContext context, int tx, int ty) {
		try {
			// A stand height of -1 or 5 falls outside the layer range. The resulting exception is
			// caught and the cell is reported as blocked.
			return set.isBlocked(data[tx][ty][getStandHeight(TileSet.ENEMY_BUG, tx, ty)]);
		} catch (ArrayIndexOutOfBoundsException ex) {
			return true;
		}
	}

	public float getCost(PathFindingContext context, int tx, int ty) {
		// Every step costs nothing, so no tile is preferred over another.
		return 0;
	}

	public int getHeightInTiles() {
		return 12;
	}

	public int getWidthInTiles() {
		return 13;
	}

	public void pathFinderVisited(int x, int y) {}
	
	public Path getUpdatedPath(Mover mover, int sx, int sy, int ex, int ey) {
		// A fresh finder is built on every call, with a search limit of 1000 and no diagonal
		// moves. The mover passed in is ignored.
		AStarPathFinder pathfinder = new AStarPathFinder(this, 1000, false);
		
		Mover dummyMover = new Mover() {};
		
		Path path = pathfinder.findPath(dummyMover, sx, sy, ex, ey);
		
		if (path != null) {
			return path;
		} else {
			// A missing path becomes an exception, which isValidPathFromSpawnerToTower relies on
			// to report failure.
			throw new NullPointerException("cannot find a path");
		}
	}

	public void addParticle(Vector2f pos) {
		ConfigurableEmitter emitter = null;

		try { 
			emitter = emitters.remove(0);		   
			emitter.setPosition(110.0f + pos.x*50.0f,
						   80.0f + pos.y*40.0f);
			
			system.addEmitter(emitter);
		} catch (IndexOutOfBoundsException ioobe) {}
	}

	/**
	 * Prova a calcolare un percorso dallo spawner dei nemici alla torre:
	 * restituisce false se il percorso non puo' essere trovato.
	 */
	public boolean isValidPathFromSpawnerToTower() {
		boolean success = true;
		
		Vector2f sPos = this.getEnemySpawner();
		Vector2f tPos = this.getTowerPosition();
		
		try {
			Mover dummyMover = new Mover() {};
			// A missing spawner or tower leaves sPos or tPos null. That throws here and is caught,
			// so those cases also return false.
			getUpdatedPath(dummyMover, (int)sPos.x, (int)sPos.y, (int)tPos.x, (int)tPos.y);
		} catch (Exception e) {
			success = false;
		}
		
		return success;
	}

	public void resetEnemySpawnerPosition() {
		// Clears the cache so the next getEnemySpawner call scans the grid again.
		this.enemySpawner = null;
	}
	
	public void resetTowerPosition() {
		this.towerPosition = null;
	}
}
