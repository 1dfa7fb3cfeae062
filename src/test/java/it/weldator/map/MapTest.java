/*
 * Saves level 2 with Map.save to a temporary folder, loads it back with Map.load, and checks that
 * every cell and every wave come back unchanged.
 */
package it.weldator.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.weldator.level.WaveEditor;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MapTest {

	@Test
	public void aSavedLevelLoadsBackTheSameCellsAndWaves(@TempDir Path dir) throws Exception {
		TileSet set = new TileSet();
		WaveEditor waves = new WaveEditor(5);
		Map map;
		try (InputStream in = new FileInputStream("res/levels/level2.xml")) {
			map = new Map(set).load(set, in, waves);
		}
		// Two edits, a rock at layer 2 of (3,3) and two Bugs in wave 4, make the saved file differ
		// from the one that was read.
		map.set(3, 3, 2, TileSet.ROCK);
		waves.get(4).getEnemies().put("Bug", 2);
		String file = dir.resolve("saved.xml").toString();
		map.save(file, waves);

		WaveEditor loadedWaves = new WaveEditor(5);
		Map loaded;
		try (InputStream in = new FileInputStream(file)) {
			loaded = map.load(set, in, loadedWaves);
		}
		// Compares the whole grid, 13 by 12 cells on 5 layers.
		for (int x = 0; x < 13; x++)
		for (int y = 0; y < 12; y++)
		for (int z = 0; z < 5; z++) {
			assertEquals(map.get(x, y, z), loaded.get(x, y, z));
		}
		assertEquals(waves.size(), loadedWaves.size());
		// Waves are compared by their text from index 1; wave 4's enemies are compared directly
		// below.
		for (int i = 1; i < waves.size(); i++) {
			assertEquals(String.valueOf(waves.get(i)), String.valueOf(loadedWaves.get(i)));
		}
		assertEquals(waves.get(4).getEnemies(), loadedWaves.get(4).getEnemies());
	}

}
