/*
 * Keeps one global score and elapsed time in static fields; scores are reported times ten, and the
 * final score adds a bonus chosen by time.
 */
package it.weldator.base;

public class Score {
	
	private static int score = 0;
	private static long time = 0;
	
	public static int getScore() {
		return score * 10;
	}
	
	public static int getFinalScore(){
		return (score * 10) + getTempBonus();
	}
	
	public static void setScore(int score) {
		Score.score = score;	
	}
	
	public static long getTime() {
		return time;
	}
	
	public static void setTime(long time) {
		Score.time = time;
	}
	
	/**
	 * Bonus bands by time: exactly 0 gives 0, up to 30 gives 10000 (negative values included), 31
	 * to 60 gives 1000, 61 to 90 gives 100, above 90 gives 10; e.g. score 5 and time 45 give a
	 * final score of 1050.
	 */
	private static int getTempBonus(){
		int temporalBonus = 0;
		if(time == 0){
			temporalBonus = 0;
		}
		if(time != 0 && time <= 30){
			temporalBonus =  10000;
		}
		if(time > 30 && time <= 60){
			temporalBonus = 1000;
		}
		if(time > 60 && time <= 90){
			temporalBonus = 100;
		}
		if(time > 90){
			temporalBonus = 10;
		}
		return temporalBonus;
	}
	

}
