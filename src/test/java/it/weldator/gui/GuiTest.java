/*
 * Drives level 1 with the mouse as a player would. It checks that placing a defense charges its
 * cost, that a refused place or a short purse charges nothing, and that a placed defense reroutes
 * the bugs. It also checks that a shot kills a bug and pays its reward, that selling removes only
 * the selected kind, and that a sidebar click picks another kind. Each test starts a fresh game,
 * so the Gui.money read at setup is the starting money.
 */
package it.weldator.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.weldator.TestGame;
import it.weldator.actors.Tower;
import it.weldator.base.Body;
import it.weldator.base.Entity.Role;
import it.weldator.level.SimpleLevel;
import it.weldator.map.Map;
import it.weldator.settings.Setting;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.util.pathfinding.Mover;

/**
 * Level 1: the spawner at (1,5), the heart at (11,6), wave 1's four red bugs at the spawner.
 */
public class GuiTest {

	private static final int LEFT = Input.MOUSE_LEFT_BUTTON;
	private static final int RIGHT = Input.MOUSE_RIGHT_BUTTON;

	private SimpleLevel level;
	private Map map;
	private int start;

	@BeforeEach
	public void start() throws Exception {
		level = TestGame.start().getLevel();
		map = level.getMap();
		// Later money checks are written relative to this, so they don't depend on the starting
		// amount.
		start = Gui.money;
	}

	private int cost(int defense) {
		return level.getSettings().getDenfeseCost(defense);
	}

	@Test
	public void placingPaysTheCostAndIsRefusedWithoutMoneyOrWhereNothingMayStand() {
		// cost(11) is the price the test expects for the defense selected when a game starts.
		TestGame.click(level, LEFT, 11, 5);
		TestGame.click(level, LEFT, 11, 7);
		assertEquals(2, TestGame.all(level, Role.STAR).size());
		assertEquals(start - 2 * cost(11), Gui.money);

		// the last way into the heart, the spawner, the heart, water and a tree
		int[][] refused = {{10, 6}, {1, 5}, {11, 6}, {0, 3}, {4, 1}};
		// Each of these clicks must place nothing and charge nothing; the count and money checks
		// below cover them too.
		for (int[] cell : refused) {
			TestGame.click(level, LEFT, cell[0], cell[1]);
		}
		// One short of the price, so the click at (5,5) must leave both the count and the money
		// unchanged.
		Gui.money = cost(11) - 1;
		TestGame.click(level, LEFT, 5, 5);
		assertEquals(2, TestGame.all(level, Role.STAR).size());
		assertEquals(cost(11) - 1, Gui.money);
		// The refused click leaves (10,6) unblocked on the map.
		assertFalse(map.blocked(null, 10, 6));
	}

	@Test
	public void aPlacedDefenseBlocksThePathWithTwoBugsOnTheBoard() {
		// Removing two of wave 1's four bugs leaves two on the board.
		List<Body> bugs = TestGame.all(level, Role.BUG);
		level.remove(bugs.get(0));
		level.remove(bugs.get(1));

		TestGame.click(level, LEFT, 6, 6);
		assertTrue(map.blocked(null, 6, 6));
		// The replanned path from spawner to heart must route around the new defense.
		assertFalse(map.getUpdatedPath(new Mover(){}, 1, 5, 11, 6).contains(6, 6));
	}

	@Test
	public void aShotKillsABugAndPaysItsReward() {
		// (2,4) lies beside the spawner at (1,5), where the bugs set off.
		TestGame.click(level, LEFT, 2, 4);
		// Four shots, 400 ms apart from the end of the 3 s start, kill a red bug.
		TestGame.play(level, 3000 + 1300);
		assertEquals(3, TestGame.all(level, Role.BUG).size());
		// One kill: the defense's cost is paid and one bug's reward is earned back.
		assertEquals(start - cost(11) + level.getSettings().getBugReward(18), Gui.money);
		// No bug reached the heart in those 4.3 s.
		assertEquals(Setting.TOWER_HP, Tower.getHp());
	}

	@Test
	public void sellingRemovesOnlyADefenseOfTheSelectedKind() {
		TestGame.click(level, LEFT, 6, 6);
		// A wheel step down changes the selected kind, so the right click on the defense of the
		// first kind sells nothing.
		level.mouseWheelMoved(-1);
		TestGame.click(level, RIGHT, 6, 6);
		assertEquals(1, TestGame.all(level, Role.STAR).size());
		assertEquals(start - cost(11), Gui.money);

		// A wheel step back up restores the first kind; selling then refunds getDefenseSell(11),
		// which Setting makes half the cost, and unblocks the cell.
		level.mouseWheelMoved(1);
		TestGame.click(level, RIGHT, 6, 6);
		assertTrue(TestGame.all(level, Role.STAR).isEmpty());
		assertEquals(start - cost(11) + level.getSettings().getDefenseSell(11), Gui.money);
		assertFalse(map.blocked(null, 6, 6));
	}

	@Test
	public void aClickOnTheUpperHalfOfTheSecondIconSelectsIt() {
		level.mousePressed(LEFT, 20, 80 + 40 + 5);
		TestGame.click(level, LEFT, 6, 6);
		assertEquals(1, TestGame.all(level, Role.STAR_GREEN).size());
		// With the second icon selected, the placement is charged cost(22), not cost(11).
		assertEquals(start - cost(22), Gui.money);
	}

}
