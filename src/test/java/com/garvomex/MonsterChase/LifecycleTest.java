/*
 * Robolectric tests of back handling, pause and resume, and shutdown. Each test plays on a fresh
 * Game and ends with destroy.
 */
package com.garvomex.MonsterChase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import com.garvomex.MonsterChaseLite.R;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@Test
	public void backKeyOnEachScreen() {
		Game game = new Game();
		// Each row is the button path from the main menu to a screen. One back press must return
		// to the menu even from credits, which sits two clicks deep.
		int[][] menus = { { R.id.optionsButton }, { R.id.aboutButton }, { R.id.aboutButton, R.id.buttonCredits },
				{ R.id.startButton } };
		for (int[] path : menus) {
			for (int button : path)
				game.click(button);
			assertFalse(game.showing(Screen.MAIN_MENU));
			game.back();
			assertTrue(game.showing(Screen.MAIN_MENU));
		}
		game.startRound();
		// Back during a round asks for confirmation instead of leaving; No returns to the game and
		// Yes to the menu.
		game.back();
		assertTrue(game.showing(Screen.CONFIRM));
		game.click(R.id.buttonNo);
		assertTrue(game.showing(Screen.IN_GAME));
		game.back();
		game.click(R.id.buttonYes);
		assertTrue(game.showing(Screen.MAIN_MENU));
		assertFalse(game.activity.isFinishing());
		// Back on the main menu finishes the activity.
		game.back();
		assertTrue(game.activity.isFinishing());
		game.destroy();
	}

	@Test
	public void pauseStopsMusicAndLoopResumeBringsThemBack() {
		Game game = new Game();
		game.startRound();
		Game.waitFor(() -> game.music().isPlaying(), 5000);
		game.controller.pause();
		assertFalse(game.music().isPlaying());
		// The first 100 ms let the pause settle, so elapsed time must then stay frozen over the
		// next 300 ms.
		Game.pass(100);
		double frozen = game.scene().elapsedMs;
		Game.pass(300);
		assertTrue(frozen == game.scene().elapsedMs);
		game.controller.resume();
		assertTrue(game.music().isPlaying());
		Game.waitFor(() -> game.scene().elapsedMs > frozen, 2000);
		game.destroy();
	}

	@Test
	public void pauseWhileLoadingHoldsUntilResumeShowsTheMenu() {
		Game game = new Game(true);
		// Paused before the first load ends, the game stays silent until it is resumed; 500 ms
		// after resume, the menu and its music are both up.
		Game.pass(300);
		assertFalse(game.music().isPlaying());
		game.controller.resume();
		Game.pass(500);
		assertTrue(game.showing(Screen.MAIN_MENU) && game.music().isPlaying());
		game.destroy();
	}

	@Test
	public void destroyEndsTheLoop() {
		Game game = new Game();
		assertTrue(Game.looping());
		game.destroy(); // waits until no thread is left in the loop
		// Destroying the activity also kills the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
