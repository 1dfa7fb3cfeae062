/*
 * Pairs a name with a points total and orders records highest points first, so sorting puts the
 * top score first.
 */
package it.weldator.util;

import java.util.Objects;

public class ScoreRecord implements Comparable<ScoreRecord> {

	private String name;
	private Integer points;

	public ScoreRecord(String name, Integer points) {
		this.name = name;
		this.points = points;
	}
	
	@Override
	public int compareTo(ScoreRecord o) {
		// Equal totals compare as 0, including when both are null.
		if (Objects.equals(o.getPoints(), this.getPoints())) return 0;
		if (o.getPoints()<this.getPoints()) return -1;
		return 1;
	}
	
	public Integer getPoints() {
		return points;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public String getName() {
		return name;
	}

}
