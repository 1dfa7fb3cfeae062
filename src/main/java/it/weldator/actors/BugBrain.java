package it.weldator.actors;

import it.weldator.base.Brain;
import it.weldator.map.Map;
import it.weldator.settings.Setting;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.util.pathfinding.Mover;
import org.newdawn.slick.util.pathfinding.Path;

/**
 * Leads a bug along the map's path from its cell to the tower. The path is planned again from
 * each cell reached, so it follows the defenses placed meanwhile.
 */
public class BugBrain implements Brain {

	private Map map;
	private Vector2f current;
	private Path.Step step;
	private int retryTimer = 0;

	public BugBrain(Map map, Vector2f current) {
		this.map = map;
		setCurrent(current);
	}

	@Override
	public void init() {
		goToNextStep(current);
	}

	/**
	 * While no path exists, looks for one again every Setting.BUG_PATH_RETRY ms.
	 */
	@Override
	public void update(int delta) {
		if (isCannotFindPath()) {
			retryTimer += delta;
			if (retryTimer >= Setting.BUG_PATH_RETRY) {
				retryTimer = 0;
				goToNextStep(current);
			}
		}
	}

	/**
	 * @return The cell to walk to, {@code null} while there is no path
	 */
	@Override
	public Path.Step getCurrentStep() {
		return step;
	}

	@Override
	public void goToNextStep(Vector2f current) {
		setCurrent(current);
		Vector2f tower = map.getTowerPosition();
		try {
			Mover dummyMover = new Mover(){};
			// Step 0 is the current cell itself.
			step = map.getUpdatedPath(dummyMover, Math.round(current.x), Math.round(current.y),
					(int) tower.x, (int) tower.y).getStep(1);
		} catch (NullPointerException e) {
			step = null;
		}
	}

	@Override
	public void render(BasicGameState game, Graphics g) {
	}

	@Override
	public boolean isCannotFindPath() {
		return step == null;
	}

	@Override
	public void setCurrent(Vector2f current) {
		this.current = current.copy();
	}

}
