package it.weldator;

import it.weldator.states.InGameState;
import it.weldator.util.ResourceLoader;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Starts the game: an 800 x 600 window, the resources registered by the tags the code asks for,
 * the music, and the in-game state. Run it from the project root, where res/ lies.
 */
public class TowerDefense extends StateBasedGame {

	/**
	 * The tags TileSet asks for; each is drawn from res/images/&lt;tag&gt;.png.
	 */
	private static final String[] IMAGES = {
		"dirt block", "stone block", "stone block tall", "water block", "gem green", "gem orange",
		"gem blue", "rock", "heart", "star", "grass block", "tree tall", "tree short", "tree ugly",
		"key", "selector", "enemy bug", "enemy bug yellow", "enemy bug blue", "stardot",
		"green star", "red star", "chest open"
	};

	/**
	 * The music and the Gui's sounds; each is read from res/sounds/&lt;tag&gt;.wav.
	 */
	private static final String[] SOUNDS = {
		"sfx_error", "sfx_coins", "sfx_need_money", "sfx_ok_place"
	};

	public TowerDefense() {
		super("Tower Defense");
	}

	public static void main(String[] args) throws SlickException {
		AppGameContainer container = new AppGameContainer(new TowerDefense());
		container.setDisplayMode(800, 600, false);
		// The frame counter would cover the hp in the corner.
		container.setShowFPS(false);
		container.setTargetFrameRate(60);
		container.start();
	}

	@Override
	public void initStatesList(GameContainer container) throws SlickException {
		for (String tag : IMAGES) {
			ResourceLoader.register(tag, new Image("res/images/" + tag + ".png"));
		}
		ResourceLoader.register("font", new AngelCodeFont("res/fonts/font.fnt", "res/fonts/font.png"));
		registerSounds();
		ResourceLoader.getMusic().loop();

		addState(new InGameState());
	}

	/**
	 * Registers the music and the sounds, which need no window.
	 */
	public static void registerSounds() throws SlickException {
		ResourceLoader.register("music", new Music("res/sounds/music.wav"));
		for (String tag : SOUNDS) {
			ResourceLoader.register(tag, new Sound("res/sounds/" + tag + ".wav"));
		}
	}

}
