/*
 * Checks InGameState on level 1: what loading puts on the board, what the N, P and R keys do to
 * the level and the money, and how the tutorial holds back clicks. Each test starts its own game
 * through TestGame.
 */
package it.weldator.states;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.weldator.TestGame;
import it.weldator.actors.Tower;
import it.weldator.base.Body;
import it.weldator.base.Entity.Role;
import it.weldator.gui.Gui;
import it.weldator.level.SimpleLevel;
import it.weldator.settings.Setting;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Vector2f;

public class InGameStateTest {

	@Test
	public void levelOneLoadsWithTowerBugsAndMoney() throws Exception {
		InGameState state = TestGame.start();
		SimpleLevel level = state.getLevel();

		assertEquals(1, state.getLevelNumber());
		assertEquals(new Vector2f(11, 6), level.getMap().getTowerPosition());
		// The tower's body stands on the map's tower cell, and the four bugs of wave 1 all start
		// on one cell.
		assertEquals(level.getMap().getTowerPosition(), TestGame.all(level, Role.TOWER).get(0).getPosition());
		List<Body> bugs = TestGame.all(level, Role.BUG);
		assertEquals(4, bugs.size());
		for (Body bug : bugs) {
			assertEquals(new Vector2f(1, 5), bug.getPosition());
		}
		assertEquals(Setting.getPlayerStartingMoney(), Gui.money);
	}

	@Test
	public void keysGoToTheNextOrPreviousLevelOrRestartIt() throws Exception {
		InGameState state = TestGame.start();
		Gui.money = 77;
		// N keeps whatever money Gui holds when it is pressed.
		state.keyPressed(Input.KEY_N, 'n');
		assertEquals(2, state.getLevelNumber());
		assertEquals(77, Gui.money);
		// From level 2, N wraps around to level 1, because no level 3 file is found.
		state.keyPressed(Input.KEY_N, 'n');
		assertEquals(1, state.getLevelNumber());
		assertEquals(77, Gui.money);
		// P never goes below level 1.
		state.keyPressed(Input.KEY_P, 'p');
		assertEquals(1, state.getLevelNumber());

		state.keyPressed(Input.KEY_N, 'n');
		// P loads the level afresh, so the money returns to the starting amount instead of the 77
		// that N carried over.
		state.keyPressed(Input.KEY_P, 'p');
		assertEquals(1, state.getLevelNumber());
		assertEquals(Setting.getPlayerStartingMoney(), Gui.money);

		// 25 s in, wave 1 has reached the heart and wave 2 has come; R restores full hp, the
		// starting money and a getWave of 2.
		TestGame.play(state.getLevel(), 25000);
		Gui.money = 5;
		state.keyPressed(Input.KEY_R, 'r');
		assertEquals(1, state.getLevelNumber());
		assertEquals(Setting.TOWER_HP, Tower.getHp());
		assertEquals(Setting.getPlayerStartingMoney(), Gui.money);
		assertEquals(2, state.getLevel().getWave());
	}

	/**
	 * Same mapping as TestGame.click: cells are 50 by 40 px from (80,70), clicked at their centre.
	 * It goes through the state, so the tutorial sees each click.
	 */
	private void clickCell(InGameState state, int cellX, int cellY) {
		int x = 80 + 50 * cellX + 25;
		int y = 70 + 40 * cellY + 20;
		state.mouseMoved(0, 0, x, y);
		state.mousePressed(Input.MOUSE_LEFT_BUTTON, x, y);
		state.mouseReleased(Input.MOUSE_LEFT_BUTTON, x, y);
	}

	@Test
	public void theTutorialTakesTheClicksOfItsStepsOnLevelOne() throws Exception {
		InGameState state = TestGame.start();
		SimpleLevel level = state.getLevel();
		int start = Gui.money;

		// The tutorial's steps take these first two placing clicks, so no defense appears.
		clickCell(state, 6, 6);
		clickCell(state, 6, 7);
		assertTrue(TestGame.all(level, Role.STAR).isEmpty());

		// The select step takes only a click on the first sidebar icon.
		clickCell(state, 6, 6);
		assertEquals(1, TestGame.all(level, Role.STAR).size());
		state.mousePressed(Input.MOUSE_LEFT_BUTTON, 10, 100);

		// This click at (5,5) is taken by a step too, so the count stays at 1.
		clickCell(state, 5, 5);
		assertEquals(1, TestGame.all(level, Role.STAR).size());
		// The last step takes no click.
		clickCell(state, 5, 5);
		assertEquals(2, TestGame.all(level, Role.STAR).size());
		// Both defenses were charged cost(11); the clicks that the tutorial took cost nothing.
		assertEquals(start - 2 * level.getSettings().getDenfeseCost(11), Gui.money);
	}

}
