package it.weldator.states;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.weldator.TestGame;
import it.weldator.base.Body;
import it.weldator.base.Entity.Role;
import it.weldator.gui.Gui;
import it.weldator.level.SimpleLevel;
import it.weldator.settings.Setting;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.geom.Vector2f;

public class InGameStateTest {

	@Test
	public void levelOneLoadsWithTowerBugsAndMoney() throws Exception {
		InGameState state = TestGame.start();
		SimpleLevel level = state.getLevel();

		assertEquals(1, state.getLevelNumber());
		assertEquals(new Vector2f(11, 6), level.getMap().getTowerPosition());
		assertEquals(level.getMap().getTowerPosition(), TestGame.all(level, Role.TOWER).get(0).getPosition());
		List<Body> bugs = TestGame.all(level, Role.BUG);
		assertEquals(4, bugs.size());
		for (Body bug : bugs) {
			assertEquals(new Vector2f(1, 5), bug.getPosition());
		}
		assertEquals(Setting.getPlayerStartingMoney(), Gui.money);
	}

}
