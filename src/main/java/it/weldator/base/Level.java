/*
 * Animatable entity container: add, remove, clear, entities within a radius of a point, wave
 * advancing, and removal by cell and role.
 */
package it.weldator.base;

import java.util.ArrayList;

import org.newdawn.slick.geom.Vector2f;

public interface Level extends Animatable
{
	public void add(Entity entity);
	
	public void remove(Entity entity);
	
	public void clear();
	
	public ArrayList<Entity> getEntityInRange(Vector2f center, int radius);
	
	public boolean nextWave();

	public boolean removeAtPosition(Vector2f position, Entity.Role role);
}
