package it.weldator.base;

import it.weldator.util.Renderer;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.BasicGameState;

/**
 * An entity with a place on the map: its cell (x, y), the layer z it stands on and the image
 * drawn there. It leaves the level once it is marked to remove.
 */
public abstract class Body implements Entity {

	protected Vector2f position;
	protected int z;
	protected boolean toRemove = false;
	private Role role;
	private Image image;

	public Body(Role role, Vector2f position, int z) {
		this.role = role;
		this.position = position;
		this.z = z;
	}

	public int getX() {
		return (int) position.x;
	}

	public int getY() {
		return (int) position.y;
	}

	public int getZ() {
		return z;
	}

	public Vector2f getPosition() {
		return position;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	@Override
	public Role getRole() {
		return role;
	}

	@Override
	public void addToLevel(Level level) {
		level.add(this);
	}

	@Override
	public void removeFromLevel(Level level) {
		level.remove(this);
	}

	@Override
	public boolean isToRemove() {
		return toRemove;
	}

	@Override
	public void render(BasicGameState game, Graphics g) {
		Renderer.render(image, position, z);
	}

}
