/*
 * Path-following contract: setup, per-frame update and render, access to the current path step,
 * advancing from a position, and a flag for when no path was found.
 */
package it.weldator.base;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.util.pathfinding.Path;

public interface Brain {

	public void init();
	
	public void update(int delta);
	
	public Path.Step getCurrentStep();
	
	public void goToNextStep(Vector2f current);
	
	public void render(BasicGameState game, Graphics g);
	
	public boolean isCannotFindPath();
	
	public void setCurrent(Vector2f current);
	
}
