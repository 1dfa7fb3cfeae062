/*
 * Checks Score's final score at the edges of its time brackets, with the score held at 12.
 */
package it.weldator.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class ScoreTest {

	@Test
	public void theFinalScoreAddsTheBonusOfItsTime() {
		Score.setScore(12);
		long[] times = {0, 1, 30, 31, 45, 60, 61, 90, 91};
		// With 12 points the base is 120: time 0 adds nothing, 1 to 30 adds 10000, 31 to 60 adds
		// 1000, 61 to 90 adds 100, and 91 adds 10.
		int[] finals = {120, 10120, 10120, 1120, 1120, 1120, 220, 220, 130};
		for (int i = 0; i < times.length; i++) {
			Score.setTime(times[i]);
			assertEquals(finals[i], Score.getFinalScore(), "time " + times[i]);
		}
	}

}
