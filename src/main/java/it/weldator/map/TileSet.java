package it.weldator.map;

import it.weldator.util.ResourceLoader;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Tile ids are the indices into tiles and descriptions. Negative ids are variants used by Map and
 * isValidDefensePosition.
 */
public class TileSet {
	// Costanti per quale posto vai
	public static final int FILLED = -1;
	public static final int EMPTY = 0;
	public static final int DIRT = 1;
	public static final int STONE = 2;
	public static final int STONE_TALL = 3;

	public static final int WATER = 5;

	// NON STANDABLE AND CHEST
	public static final int GEM_GREEN = 6;
	public static final int GEM_ORANGE = 7;
	public static final int GEM_BLUE = 8;
	
	// NON STANDABLE
	public static final int ROCK = 9;
	
	public static final int HEART = 10;
	public static final int STAR = 11;
	
	// STANDABLE ON
	public static final int GRASS = 12;
	
	// NON STANDABLE
	public static final int TREE_TALL = 13;
	public static final int TREE_UGLY = 15;
	public static final int TREE_SHORT = 14;
	
	public static final int KEY = 16;
	
	public static final int ENEMY_SPAWNER = 17;
	
	public static final int ENEMY_BUG = 18;
	public static final int ENEMY_BUG_YELLOW = 19;
	public static final int ENEMY_BUG_BLUE = 20;
	
	public static final int STAR_DOT = 21;
	public static final int STAR_GREEN = 22;
	public static final int STAR_RED = 23;
	
	public static final int CHEST_OPEN = 24;
	
	/**
	 * Position in this array is the tile id, so inserting or reordering entries shifts every id.
	 * Slot 4 has no constant.
	 */
	private Image[] tiles = {
	   	/*EMPTY*/
		 null,
	    /*DIRT*/
		 ResourceLoader.getImage("dirt block"),
	    /*STONE*/
		 ResourceLoader.getImage("stone block"),
	    /*STONE_TALL*/
		 ResourceLoader.getImage("stone block tall"),
	
		 null,

	    /*WATER*/
		 ResourceLoader.getImage("water block"),
	    /*GEM_GREEN*/
		 ResourceLoader.getImage("gem green"),
	    /*GEM_ORANGE*/
		 ResourceLoader.getImage("gem orange"),
	    /*GEM_BLUE*/
		 ResourceLoader.getImage("gem blue"),
	    /*ROCK*/
		 ResourceLoader.getImage("rock"),
	    /*HEART*/
		 ResourceLoader.getImage("heart"),
	    /*STAR*/
		 ResourceLoader.getImage("star"),
	    /*GRASS*/
	     ResourceLoader.getImage("grass block"),
	    /*TREE_TALL*/
		 ResourceLoader.getImage("tree tall"),
	    /*TREE_SHORT*/
		 ResourceLoader.getImage("tree short"),
	    /*TREE_UGLY*/
		 ResourceLoader.getImage("tree ugly"),
	    /*KEY*/
		 ResourceLoader.getImage("key"),
	    /*ENEMY_SPAWNER*/
	     ResourceLoader.getImage("selector"),
	    /*ENEMY_BUG*/
		 ResourceLoader.getImage("enemy bug"),
	    /*ENEMY_BUG_YELLOW*/
		 ResourceLoader.getImage("enemy bug yellow"),
	    /*ENEMY_BUG_BLUE*/
		 ResourceLoader.getImage("enemy bug blue"),
	    /*STAR_DOT*/
		 ResourceLoader.getImage("stardot"),
	    /*STAR_GREEN*/
		 ResourceLoader.getImage("green star"),
	    /*STAR_RED*/
		 ResourceLoader.getImage("red star"),
	    /*CHEST_OPEN*/
		 ResourceLoader.getImage("chest open")
	};
	
	/**
	 * Must stay parallel to tiles, index for index.
	 */
	private String[] descriptions = {
		/*EMPTY*/
		 null,
		/*DIRT*/
		 new String("Dirt Block"),
	    /*STONE*/
	     new String("Stone Block"),
	    /*STONE_TALL*/
  		 new String("Stone Block Tall"),
  		 
  		 null,
  		 
  		/*WATER*/
 		 new String("Water Block"), 
  		/*GEM_GREEN*/
  		 new String("Green Gem"), 	    
  	    /*GEM_ORANGE*/
		 new String("Orange Gem"), 
  	    /*GEM_BLUE*/
		 new String("Blue Gem"), 
  	    /*ROCK*/
		 new String("Rock"), 
  	    /*HEART*/
		 new String("Heart"), 
  	    /*STAR*/
		 new String("Star"), 
  	    /*GRASS*/
		 new String("Grass Block"), 
  	    /*TREE_TALL*/
		 new String("Tree Tall"), 
  	    /*TREE_SHORT*/
		 new String("Tree Short"), 
  	    /*TREE_UGLY*/
		 new String("Tree Ugly"), 
  	    /*KEY*/
		 new String("Key"), 	 
  	    /*ENEMY_SPAWNER*/
	     new String("Enemy Spawner"),
  	    /*ENEMY_BUG*/
		 new String("Red Bug"), 
  	    /*ENEMY_BUG_YELLOW*/
		 new String("Yellow Bug"), 
  	    /*ENEMY_BUG_BLUE*/
		 new String("Blue Bug"), 
  	    /*STAR_DOT*/
		 new String("StarDot"), 
  	    /*STAR_GREEN*/
		 new String("Green Star"), 
  	    /*STAR_RED*/
		 new String("Red Star"), 
  	    /*CHEST_OPEN*/
		 new String("Chest Open")
	};
	
	/**
	 * Editable ids packed in ascending order at the front. The remaining entries stay 0.
	 */
	private int[] editable;
	
	/**
	 * Images load in the field initializers, before this body runs.
	 */
	public TileSet() throws SlickException {
		buildEditable();
	}
	
	/**
	 * Index must be 0..24. EMPTY and slot 4 give null.
	 */
	public Image getTile(int index) {
		if (index == CHEST_OPEN) {
			System.out.println();
		}
		return tiles[index];
	}
	
	public String getDescription(int index) {
		return descriptions[index];
	}
	
	/**
	 * Check if a block can be stood on
	 * @param value The value to check
	 * @return True if the value represents a standable block
	 */
	public boolean isStandable(int value) {
		// Only dirt and grass can be stood on.
		switch (value) {
		case DIRT:
		case GRASS:
			return true;
		}
			
		return false;
	}
	
	/**
	 * Check if a block is blocking
	 * @param value The value to check
	 * @return True if the value represents a blocked block
	 */
	public boolean isBlocked(int value) {
		// Water, empty, heart, star and the spawner are passable.
		switch (value) {
		case ROCK:
		case FILLED:
		case STONE:
		case STONE_TALL:
		case DIRT:
		case GRASS:
		case TREE_TALL:
		case TREE_UGLY:
		case TREE_SHORT:
		case GEM_GREEN:
		case GEM_ORANGE:
		case GEM_BLUE:
			return true;
		}
		
		return false;
	}
	
	/**
	 * Check if a tile must not be stood on
	 * @param value The value to check
	 * @return True if the value represents a 
	 * tile that could be stand on but is not a good idea to loiter
	 */
	public boolean mustNotStandOn(int value) {
		switch (value) {
		case TREE_TALL:
		case TREE_UGLY:
		case TREE_SHORT:
		case WATER:
			return true;
		}
		
		return false;
	}
	
	/**
	 * @param value The value to check
	 * @return True if the block is editable (for the editor)
	 */
	public boolean isEditable(int value) {
		switch (value) {
		case DIRT:
		case STONE:
		case ROCK:
		case GRASS:
		case TREE_TALL:
		case TREE_UGLY:
		case TREE_SHORT:
		case HEART:
		case ENEMY_SPAWNER:
		case ENEMY_BUG:
		case ENEMY_BUG_YELLOW:
		case ENEMY_BUG_BLUE:
			return true;
		}
		
		return false;
	}

	/**
	 * @param value The value to check
	 * @return True if the defense block (for the editor)
	 */
	public boolean isDefense(int value) {
		switch (value) {
		case STAR:
		case STAR_GREEN:
		case STAR_RED:
			return true;
		}
		
		return false;
	}
	
	/**
	 * @param value The value to check
	 * @return True if the block is a good place to put a defense
	 */
	public boolean isValidDefensePosition(int value) {
		// Accepts both the positive and the negated form of grass, stone and tall stone.
		switch (value) {
		case -GRASS:
		case -STONE_TALL:
		case -STONE:
		case STONE:
		case STONE_TALL:
		case GRASS:
			return true;
		}
		
		return false;
	}
	
	/**
	 * @return The number of tiles in the set
	 */
	public int size() {
		return tiles.length;
	}
	
	public int numDefenses() {
		int result = 0;
		// Over ids 0..24 this counts star, green star and red star: 3.
		for (int i = 0; i < tiles.length; i++) {
			if (isDefense(i)) result++;
		}
		return result;
	}
	
	public int getEditable(int index) {
		return editable[index];
	}
	
	/**
	 * Build the array of editable tiles
	 */
	private void buildEditable() {
		// Editable ids are 1, 2, 9, 10, 12, 13, 14, 15, 17, 18, 19, 20. That fills 12 of the 25
		// slots, and getEditable(12) onward returns 0.
		editable = new int[size()];
		int j = 0;
		for (int i=0;i<size();i++) {
			if (isEditable(i)) {
				editable[j] = i;
				j++;
			}
		}
	}
}
