/*
 * Plays level 1 in frames of 20 ms and checks the bugs' walk, the wave countdown, the W key, and
 * the loss and the win, each with the click that follows it. Each test starts a fresh game through
 * TestGame, and building a Tower sets its static hp back to full.
 */
package it.weldator.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.weldator.TestGame;
import it.weldator.actors.Tower;
import it.weldator.base.Body;
import it.weldator.base.Entity.Role;
import it.weldator.gui.Gui;
import it.weldator.settings.Setting;
import it.weldator.states.InGameState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Vector2f;

public class SimpleLevelTest {

	private InGameState state;
	private SimpleLevel level;

	@BeforeEach
	public void start() throws Exception {
		state = TestGame.start();
		level = state.getLevel();
	}

	@Test
	public void bugsWalkOnFreeCellsToTheTowerAndEachTakesOneHp() {
		// Wave 2 comes 3 s + 21 s after the start.
		for (int t = 0; t < 22000; t += 20) {
			level.update(null, 20);
			for (Body bug : TestGame.all(level, Role.BUG)) {
				Vector2f p = bug.getPosition();
				// A bug counts as standing on a cell only when both coordinates are whole;
				// otherwise it is between cells.
				if (p.x == Math.round(p.x) && p.y == Math.round(p.y)) {
					assertFalse(level.getMap().blocked(null, (int) p.x, (int) p.y));
				}
			}
		}
		// With no defense, all four bugs of wave 1 reach the heart within 22 s, taking one hp
		// each, and none of wave 2 has come yet.
		assertEquals(Setting.TOWER_HP - 4, Tower.getHp());
		assertTrue(TestGame.all(level, Role.BUG).isEmpty());
	}

	@Test
	public void theCountdownBringsEveryLaterWave() {
		// getWave already reads 2 right after loading, so it counts the wave still to come; it
		// turns 3 between 23.8 s and 24.2 s and 4 about 21 s later.
		TestGame.play(level, 23800);
		assertEquals(2, level.getWave());
		TestGame.play(level, 400);
		assertEquals(3, level.getWave());
		TestGame.play(level, 21000);
		assertEquals(4, level.getWave());
	}

	@Test
	public void clearTakesEveryEntityOffTheLevel() {
		level.clear();
		assertTrue(level.getEntities().isEmpty());
	}

	@Test
	public void wBringsTheNextWaveAtOnce() {
		// W brings a wave at once: getWave moves from 2 to 3, and four more bugs join wave 1's
		// four.
		state.keyPressed(Input.KEY_W, 'w');
		assertEquals(3, level.getWave());
		assertEquals(8, TestGame.all(level, Role.BUG).size());
	}

	@Test
	public void atHpZeroTheLevelIsLostAndAClickRestartsIt() {
		// 70 s with no defense lets enough bugs through to bring hp to 0.
		TestGame.play(level, 70000);
		assertTrue(level.isLevelLose());
		assertEquals(0, Tower.getHp());

		// Money is zeroed first, so the check after the restart proves that the starting money is
		// restored.
		Gui.money = 0;
		// After a loss, a click in the middle of the screen reloads level 1.
		level.mousePressed(Input.MOUSE_LEFT_BUTTON, 400, 300);
		SimpleLevel restarted = state.getLevel();
		assertEquals(1, state.getLevelNumber());
		assertFalse(restarted.isLevelLose());
		assertEquals(Setting.TOWER_HP, Tower.getHp());
		assertEquals(Setting.getPlayerStartingMoney(), Gui.money);
		assertEquals(2, restarted.getWave());
	}

	@Test
	public void aWonLevelLeadsToTheNextWithTheMoneyKept() {
		// Five defenses on these cells keep the heart above 0 hp for the whole 70 s.
		for (int[] cell : new int[][] {{5, 5}, {7, 6}, {7, 8}, {11, 9}, {11, 7}}) {
			TestGame.click(level, Input.MOUSE_LEFT_BUTTON, cell[0], cell[1]);
		}
		TestGame.play(level, 70000);
		assertTrue(level.isLevelWin());
		assertTrue(Tower.getHp() > 0);

		int money = Gui.money;
		// After a win, the click loads level 2 and carries over the money already earned.
		level.mousePressed(Input.MOUSE_LEFT_BUTTON, 400, 300);
		assertEquals(2, state.getLevelNumber());
		assertEquals(money, Gui.money);
	}

}
