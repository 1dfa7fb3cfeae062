/*
 * Returns a random int in [0, limit); a non-positive limit throws.
 */
package it.weldator.util;

import java.util.Random;

public class Utils {
	
	public static int getRandom(int limit) {
		Random rnd = new Random();

		return Math.abs(rnd.nextInt(limit));
	}
	
}
