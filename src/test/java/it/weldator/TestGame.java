package it.weldator;

import it.weldator.base.Body;
import it.weldator.base.Entity;
import it.weldator.base.Entity.Role;
import it.weldator.level.SimpleLevel;
import it.weldator.states.InGameState;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.loading.LoadingList;
import org.newdawn.slick.openal.SoundStore;

/**
 * Starts the game as the window does, without one: no native library and no sound device.
 */
public class TestGame {

	public static InGameState start() throws SlickException {
		SoundStore.get().disable();
		// The particle system's image is then read only when drawn, which no test does.
		LoadingList.setDeferredLoading(true);
		TowerDefense.registerSounds();
		InGameState state = new InGameState();
		state.init(null, null);
		return state;
	}

	/**
	 * Plays the level for ms milliseconds, in frames of 20 ms.
	 */
	public static void play(SimpleLevel level, int ms) {
		for (int t = 0; t < ms; t += 20) {
			level.update(null, 20);
		}
	}

	/**
	 * Moves the mouse onto the cell and clicks it, as a player does.
	 */
	public static void click(SimpleLevel level, int button, int cellX, int cellY) {
		int x = 80 + 50 * cellX + 25;
		int y = 70 + 40 * cellY + 20;
		level.mouseMoved(0, 0, x, y);
		level.mousePressed(button, x, y);
		level.mouseReleased(button, x, y);
	}

	public static List<Body> all(SimpleLevel level, Role role) {
		List<Body> result = new ArrayList<Body>();
		for (Entity e : level.getEntities()) {
			if (e.getRole() == role) result.add((Body) e);
		}
		return result;
	}

}
