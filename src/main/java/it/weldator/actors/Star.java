package it.weldator.actors;

import it.weldator.base.Body;
import it.weldator.base.Entity;
import it.weldator.level.SimpleLevel;
import it.weldator.map.Map;
import it.weldator.map.TileSet;
import it.weldator.settings.Setting;
import it.weldator.util.Renderer;
import it.weldator.util.Vector3f;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.BasicGameState;

/**
 * A defense: every Setting.DEFENSE_FIRE_DELAY ms it shoots one bug within its range, and the
 * shot shows for a moment on the bug as the star dot tile.
 */
public class Star extends Body {

	private SimpleLevel level;
	private TileSet set;
	private int range;
	private int fireTimer = Setting.DEFENSE_FIRE_DELAY;
	private Vector2f shot;
	private int shotZ;
	private int shotTimer = 0;

	public Star(Map map, Role role, Vector3f pos, SimpleLevel level, TileSet set, int range) {
		super(role, new Vector2f(pos.x, pos.y), (int) pos.z);
		this.level = level;
		this.set = set;
		this.range = range;
	}

	/**
	 * @return The range in cells
	 */
	public int getRange() {
		return range;
	}

	@Override
	public void update(GameContainer game, int delta) {
		shotTimer -= delta;
		fireTimer += delta;
		if (fireTimer < Setting.DEFENSE_FIRE_DELAY) return;

		for (Entity e : level.getEntityInRange(position, range)) {
			// A bug killed this frame is still on the list until the level removes it.
			if (!e.isToRemove()) {
				Body target = (Body) e;
				shot = target.getPosition().copy();
				shotZ = target.getZ();
				shotTimer = Setting.SHOT_TIME;
				fireTimer = 0;
				target.onCollision(this);
				return;
			}
		}
	}

	@Override
	public void onCollision(Entity e) {
	}

	@Override
	public void render(BasicGameState game, Graphics g) {
		super.render(game, g);
		if (shotTimer > 0) {
			Renderer.render(set.getTile(TileSet.STAR_DOT), shot, shotZ);
		}
	}

}
