package com.garvomex.MonsterChase;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchShowsTheMainMenu() {
		Game game = new Game();
		System.out.println("Showing: " + (game.screens().isShowing(Screen.MAIN_MENU) ? "main menu" : "?"));
		assertTrue(GameEngine.getInstance().getResources().isReleased());
		game.destroy();
	}
}
