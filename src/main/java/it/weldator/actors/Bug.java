package it.weldator.actors;

import it.weldator.base.Body;
import it.weldator.base.Brain;
import it.weldator.base.Entity;
import it.weldator.gui.Gui;
import it.weldator.level.SimpleLevel;
import it.weldator.settings.Setting;
import it.weldator.util.Vector3f;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.util.pathfinding.Path;

/**
 * An enemy that walks cell to cell to the tower; its tile id (red, yellow or blue bug) sets its
 * hit points, speed and reward.
 */
public class Bug extends Body {

	private SimpleLevel level;
	private Brain brain;
	private int hp;
	private float speed;
	private int reward;

	public Bug(SimpleLevel level, Role role, Vector3f pos, int tile) {
		// The bugs of a wave are given one position, so each walks on a copy of its own.
		super(role, new Vector2f(pos.x, pos.y), (int) pos.z);
		this.level = level;
		Setting settings = level.getSettings();
		hp = settings.getBugHp(tile);
		speed = settings.getBugSpeed(tile);
		reward = settings.getBugReward(tile);
		brain = new BugBrain(level.getMap(), position);
		brain.init();
	}

	@Override
	public void update(GameContainer game, int delta) {
		if (toRemove) return;
		brain.update(delta);
		if (brain.isCannotFindPath()) return;

		Path.Step step = brain.getCurrentStep();
		Vector2f toStep = new Vector2f(step.getX() - position.x, step.getY() - position.y);
		float move = speed * delta / 1000f;
		if (toStep.length() <= move) {
			// Exactly on the cell: SimpleLevel finds a bug at the tower by equals.
			position.set(step.getX(), step.getY());
			brain.goToNextStep(position);
		} else {
			position.add(toStep.normalise().scale(move));
		}
	}

	/**
	 * Reaching the tower ends the bug; a shot of a defense takes a hit point, and the last one
	 * pays the reward.
	 */
	@Override
	public void onCollision(Entity e) {
		if (toRemove) return;
		if (e.getRole() == Role.TOWER) {
			toRemove = true;
		} else if (e instanceof Star) {
			hp--;
			if (hp <= 0) {
				toRemove = true;
				Gui.money += reward;
				level.addMoney(reward);
			}
		}
	}

}
