package it.weldator.states;

import it.weldator.gui.Gui;
import it.weldator.level.SimpleLevel;
import it.weldator.tutorial.Tutorial;
import it.weldator.util.ResourceLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.Log;

/**
 * The game itself: plays the level read from res/levels/level&lt;N&gt;.xml, hands it the input
 * and moves between levels. Level 1 shows the tutorial over it.
 */
public class InGameState extends BasicGameState {

	public static final int ID = 1;

	private GameContainer container;
	private SimpleLevel level;
	private int levelNumber;
	private Tutorial tutorial;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {
		this.container = container;
		tutorial = new Tutorial(ResourceLoader.getFont());
		loadLevel(1);
	}

	private static String levelFile(int number) {
		return "res/levels/level" + number + ".xml";
	}

	/**
	 * Builds level number anew, with full hp, the starting money and wave 1.
	 */
	private void loadLevel(int number) {
		try (InputStream in = new FileInputStream(levelFile(number))) {
			level = new SimpleLevel(this, in, number);
			levelNumber = number;
		} catch (IOException e) {
			Log.error(e);
		}
	}

	public void reloadMap() {
		loadLevel(levelNumber);
	}

	/**
	 * Goes to the next level, or back to level 1 after the last one, with the money given.
	 */
	public void gotoNextLevel(int money) {
		int next = levelNumber + 1;
		loadLevel(new File(levelFile(next)).exists() ? next : 1);
		Gui.money = money;
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
		level.update(container, delta);
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
		level.render(this, g);
		if (levelNumber == 1) {
			tutorial.render(this, g);
		}
	}

	@Override
	public void mousePressed(int button, int x, int y) {
		if (levelNumber == 1 && tutorial.vetoMouseClick(button, x, y)) return;
		level.mousePressed(button, x, y);
	}

	@Override
	public void mouseReleased(int button, int x, int y) {
		level.mouseReleased(button, x, y);
	}

	@Override
	public void mouseMoved(int oldx, int oldy, int newx, int newy) {
		level.mouseMoved(oldx, oldy, newx, newy);
	}

	/**
	 * Slick reports a move with a button held as a drag; the Gui places or sells along it.
	 */
	@Override
	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
		level.mouseMoved(oldx, oldy, newx, newy);
	}

	@Override
	public void mouseWheelMoved(int change) {
		level.mouseWheelMoved(change);
	}

	@Override
	public void keyPressed(int key, char c) {
		level.keyPressed(key, c);
		switch (key) {
		case Input.KEY_W:
			level.nextWave();
			break;
		case Input.KEY_N:
			gotoNextLevel(Gui.money);
			break;
		case Input.KEY_P:
			loadLevel(Math.max(1, levelNumber - 1));
			break;
		case Input.KEY_R:
			reloadMap();
			break;
		case Input.KEY_ESCAPE:
			container.exit();
			break;
		}
	}

	public SimpleLevel getLevel() {
		return level;
	}

	public int getLevelNumber() {
		return levelNumber;
	}

}
