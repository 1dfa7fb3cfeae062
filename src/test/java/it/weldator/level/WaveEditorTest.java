/*
 * Checks WaveEditor's cap on each kind of enemy, how it removes enemies from the current wave, and
 * how next, prev and add move through its slots.
 */
package it.weldator.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

public class WaveEditorTest {

	@Test
	public void editingCapsEachKindAndMovesBetweenWaves() {
		WaveEditor editor = new WaveEditor(5);
		for (int i = 0; i < 5; i++) {
			assertTrue(editor.addEnemy("Bug"));
		}
		// The editor was built with a cap of 5, so the sixth Bug is refused and the count stays at
		// 5.
		assertFalse(editor.addEnemy("Bug"));
		assertEquals(5, editor.getEnemies().get("Bug"));

		Hashtable<String, Integer> blue = new Hashtable<String, Integer>();
		blue.put("Bug Blue", 2);
		editor.add(new Wave(1, editor.getEnemies()));
		editor.add(new Wave(2, blue));
		editor.gotoFirst();

		// Removing a Bug takes one off its count; removing a kind that the wave lacks adds no
		// entry, so only one kind remains.
		editor.removeFromCurrent("Bug");
		editor.removeFromCurrent("Bug Yellow");
		assertEquals(4, editor.getCurrentWave().getEnemies().get("Bug"));
		assertEquals(1, editor.getCurrentWave().getEnemies().size());
		assertEquals(2, editor.next().getNumber());
		// next returns null past the last wave, yet prev from there still gives wave 2, and prev
		// stays at wave 1 instead of going lower.
		assertNull(editor.next());
		assertEquals(2, editor.prev().getNumber());
		assertEquals(1, editor.prev().getNumber());
		assertEquals(1, editor.prev().getNumber());
	}

	@Test
	public void aWaveAddedFarPastTheLastSlotLandsAtTheCurrentOne() {
		WaveEditor editor = new WaveEditor(5);
		// next keeps raising the current slot even past the end; this stops two past the size
		// before wave 13 is added.
		while (editor.getCurrent() < editor.size() + 2) {
			editor.next();
		}
		Wave wave = new Wave(13, new Hashtable<String, Integer>());
		editor.add(wave);
		assertEquals(wave, editor.get(13));
	}

}
