package it.weldator.level;

import it.weldator.map.TileSet;

import java.util.ArrayList;
import java.util.Hashtable;

import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;

/**
 * Definition: Class to implement the wave editor in the game
 */
public class WaveEditor {
	/**
	 * Type: {@code ArrayList<Wave>}
	 * <br>Comment: The waves of the level
	 * */
	private ArrayList<Wave> waves;
	
	/**
	 * Type: {@code int}
	 * <br>Comment: The current wave open in the editor
	 * */
	private int current;
	
	/**
	 * Type: {@code int}
	 * <br>Comment: The limit on the count of each enemy type
	 * */
	private int waveLimit;
	
	/**
	 * Type: {@code boolean}
	 * <br>Comment: Representation of the next wave
	 * TRUE if the wave is selected, FALSE otherwise
	 * */
	private boolean nextWaveRenderer = true;
	
	/**
	 * Type: {@code boolean}
	 * <br>Comment: Representation of the previous wave
	 * TRUE if the wave is selected, FALSE otherwise
	 * */
	private boolean prevWaveRenderer = false;
	
	/**
	 * Type: {@code Hashtable<String, Integer>}
	 * <br>Comment: The list of the Enemies in this wave
	 * */
	private Hashtable<String, Integer> enemies; 
	
	/**
	 * Construct the {@code WaveEditor}<br>
	 * The current wave starts from 1
	 * @param waveLimit The limit on the count of each enemy type
	 */
	public WaveEditor(final int waveLimit) {
		// Slot 0 is a null placeholder so that waves can be indexed from 1.
		waves = new ArrayList<Wave>();
		enemies = new Hashtable<String, Integer>();
		
		this.minCapacity();
		
		current = 1;
		
		this.waveLimit = waveLimit;
	}
	
	/**
	 * Increase the {@code waves} array and add the element
	 * @param w
	 */
	public void add(final Wave w) {
		try {
			// This inserts rather than replaces, shifting later slots right. After the first add
			// to a fresh editor, size is 12 and the wave sits at index 1.
			waves.add(current, w);
			current++;
		} catch (IndexOutOfBoundsException e) {
			// Empty slots fill the list up to current, however far past its end current is.
			while (waves.size() < current - 1) waves.add(null);
			waves.add(current - 1, null);
			waves.add(current, null);
			waves.add(current, w);
			current++;
		}
	}
	
	/**
	 * Removes the wave at a defined position
	 * @param index The index of the element to be removed
	 */
	public void remove(final int index) {
		try {
			waves.remove(index);
		} catch (IndexOutOfBoundsException e) {
			while (waves.size() < index - 1) waves.add(null);
			waves.add(index-1, null);
			waves.add(index, null);
			waves.remove(index);
		}
	}
	
	/**
	 * Get the {@code Wave} selected or null if not found
	 * @param index The wave index in the {@code Array}
	 * @return The {@code Wave} selected
	 */
	public Wave get(final int index) {
		if (waves == null
				|| waves.isEmpty()) {
			return null;
		}
		
		try {
			// Both an empty slot and an index out of range give null, so callers cannot tell the
			// two apart.
			return waves.get(index);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}
	
	/**
	 * Get the current {@code Wave} selected
	 * @return The current wave selected
	 */
	public Wave getCurrentWave() {
		return get(current);
	}
	
	/**
	 * Progress to the next wave or null if it is the
	 * last wave
	 * @return The Wave selected
	 */
	public Wave next() {
		// current may move past the last slot; get then returns null.
		current++;
		return get(current);
	}
	
	/**
	 * Return to the prev wave selected
	 * @return The Wave selected
	 */
	public Wave prev() {
		// current never drops below 1. At 1, this returns wave 1 without moving.
		if (current-1 >= 1) {
			current--;
			return get(current);
		} else {
			return get(1);
		}
	}
	
	/**
	 * Goto the first wave
	 */
	public void gotoFirst() {
		while (current > 1) {
			this.prev();
		}
	}
	
	/**
	 * Render the selected {@code Wave} and return if the operation
	 * has been done properly
	 * @param g The Slick graphics
	 * @param set The {@code TileSet} of the game
	 * @param font The font of the game
	 * @return TRUE if the rendering has been properly executed, FALSE
	 * otherwise
	 */
	public boolean render(final Graphics g, final TileSet set, final Font font) { 
		if (getCurrentWave() != null) {
			getCurrentWave().render(g, set, font);
			
			return true;
		}
		
		// Render the enemies being edited
		Wave temp = new Wave(current, getEnemies());
		temp.render(g, set, font);
		
		return false;
	}
	
	/**
	 * @return The current wave Index
	 */
	public int getCurrent() {
		return current;
	}
	
	/**
	 * Clear the WaveEditor<br>
	 * {@code current} is set to 1<br>
	 * {@code waves} is set to a new {@code ArrayList<Wave>}<br>
	 * To it are added {@code null} elements so that waves can be
	 * indexed from 1
	 */
	public void reset() {
		this.current = 1;
		
		waves = new ArrayList<Wave>();
		enemies = new Hashtable<String, Integer>();
		
		this.minCapacity();
	}

	/**
	 * Reset the enemies array
	 */
	public void resetEnemies() {
		enemies = new Hashtable<String, Integer>();
		
		if (this.getCurrentWave() != null) {
			// This takes the wave's own table, not a copy, so later addEnemy calls change the
			// stored wave directly.
			enemies = this.getCurrentWave().getEnemies();
		}
	}

	/**
	 * @return The size of the {@code waves} list, empty slots included
	 */
	public int size() {
		return waves.size();
	}

	/**
	 * Remove an element from the enemies' list
	 * @param name The name of the element to remove
	 */
	public void removeFromCurrent(final String name) {
		Wave v = this.getCurrentWave();
		if (v != null) {
			v.remove(name);
		}
	}

	/**
	 * Load in {@code waves} a new minimum capacity array of {@code Wave}
	 */
	private void minCapacity() {
		// Index 0 is unused, waves are indexed from 1
		waves.add(0, null);
		// Eleven slots, 0 to 10, exist after construction or reset, all null.
		waves.add(1, null); // Wave 1
		waves.add(2, null);
		waves.add(3, null);
		waves.add(4, null);
		waves.add(5, null);
		waves.add(6, null);
		waves.add(7, null);
		waves.add(8, null);
		waves.add(9, null);
		waves.add(10, null);
	}

	/**
	 * Try to add the enemy selected by the user<br>
	 * If there are already {@code waveLimit} of the specified enemy, it
	 * does not add the enemy
	 * @param type Type of the enemy
	 * @return TRUE if the enemy has been properly added, FALSE otherwise
	 */
	public boolean addEnemy(final String type) {
		if (enemies.containsKey(type)) {
			Integer num = enemies.get(type);
			// A count that has reached waveLimit is refused, so with a limit of 5 a wave holds at
			// most 5 of each kind.
			if (num >= waveLimit) {
				return false;
			} else {
				enemies.put(type, new Integer(num+1));
			}
		} else {
			Integer num = 1;
			enemies.put(type, num);
		}
		
		return true;
	}

	/**
	 * @return The limit on the count of each enemy type
	 */
	public int getWaveLimit() {
		return waveLimit;
	}

	/**
	 * @return Return a copy of the enemies being edited
	 */
	@SuppressWarnings("unchecked")
	public Hashtable<String, Integer> getEnemies() {
		// This is a shallow clone. The Integer values cannot be changed in place, so changes to
		// the copy do not reach the editor.
		return (Hashtable<String, Integer>) enemies.clone();
	}

	/**
	 * @param index
	 * @return TRUE if the wave waves[index] is not null
	 */
	public boolean cointains(final int index) {
		if (this.get(index) == null) {
			return false;
		}
		
		return true;
	}

	/**
	 * @return the nextWaveRenderer
	 */
	public boolean isNextWaveRenderer() {
		return nextWaveRenderer;
	}

	/**
	 * @param nextWaveRenderer the nextWaveRenderer to set
	 */
	public void setNextWaveRenderer(final boolean nextWaveRenderer) {
		this.nextWaveRenderer = nextWaveRenderer;
	}

	/**
	 * @return the prevWaveRenderer
	 */
	public boolean isPrevWaveRenderer() {
		return prevWaveRenderer;
	}

	/**
	 * @param prevWaveRenderer the prevWaveRenderer to set
	 */
	public void setPrevWaveRenderer(final boolean prevWaveRenderer) {
		this.prevWaveRenderer = prevWaveRenderer;
	}
}
