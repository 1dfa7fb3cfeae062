/*
 * Animatable game object with a Role, level membership, a collision callback and a removal flag.
 */
package it.weldator.base;

public interface Entity extends Animatable
{
	public enum Role {
		BUG, TOWER, STAR, STAR_GREEN, STAR_RED
	}
	
	public Role getRole();
	
	public void addToLevel(Level level);
	
	public void removeFromLevel(Level level);
	
	public void onCollision(Entity e);
	
	public boolean isToRemove();
}
