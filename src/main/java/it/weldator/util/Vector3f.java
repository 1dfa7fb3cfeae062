package it.weldator.util;

/**
 * A logical position: x and y are the map cell, z the layer an entity stands on.
 */
public class Vector3f {

	public float x;
	public float y;
	public float z;

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

}
