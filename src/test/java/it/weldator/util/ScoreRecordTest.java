/*
 * Checks how ScoreRecord orders records: sorting puts the highest points first, and equal points
 * compare as 0 whatever the names.
 */
package it.weldator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ScoreRecordTest {

	@Test
	public void recordsSortHighestFirstAndEqualPointsTie() {
		List<ScoreRecord> records = new ArrayList<ScoreRecord>();
		records.add(new ScoreRecord("b", 10));
		records.add(new ScoreRecord("a", 30));
		records.add(new ScoreRecord("c", 20));
		// The records go in as 10, 30, 20 and must come out as 30, 20, 10.
		Collections.sort(records);
		assertEquals("a", records.get(0).getName());
		assertEquals("c", records.get(1).getName());
		assertEquals("b", records.get(2).getName());
		assertEquals(0, new ScoreRecord("x", 5).compareTo(new ScoreRecord("y", 5)));
	}

}
