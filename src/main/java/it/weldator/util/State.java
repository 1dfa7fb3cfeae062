/*
 * The contract a game state fulfils: enter, a per-frame update with delta, rendering to Graphics,
 * and collision handling.
 */
package it.weldator.util;

import it.weldator.base.Entity;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

public interface State {

	@Override
	boolean equals(Object obj);

	void enter();

	void update(GameContainer gc, int delta);

	void render(Graphics g);

	void onCollision(Entity entity);

}
