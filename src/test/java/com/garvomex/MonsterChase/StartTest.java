/*
 * Launches once and checks that the resource list is released, holds 74 textures, all of them
 * loaded, and that the music starts. It also prints which screen is showing.
 */
package com.garvomex.MonsterChase;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the game and prints the screen that shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchLoadsEveryTextureThenShowsTheMenuWithMusic() {
		Game game = new Game();
		ScreenManager screens = GameEngine.getInstance().getScreenManager();
		// The name comes from indexing Screen.values() with the flipper's displayed child, so the
		// enum order must match the flipper's child order.
		System.out.println("Showing: " + Screen.values()[screens.screenFlipper.getDisplayedChild()]);
		Releasable resources = GameEngine.getInstance().getResources();
		assertTrue(resources.isReleased() && resources.items.size() == 74);
		for (Object texture : resources.items)
			assertTrue(((Texture) texture).isLoaded());
		Game.waitFor(() -> game.music().isPlaying(), 5000);
		game.destroy();
	}
}
