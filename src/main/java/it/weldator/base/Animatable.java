/*
 * Contract for objects advanced each frame by update with a delta, and drawn by render.
 */
package it.weldator.base;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.state.BasicGameState;

public interface Animatable {
	
	public void update(GameContainer game, int delta);
	
	public void render(BasicGameState game, Graphics g);
	
}
