package com.garvomex.MonsterChase;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the game as the README's start command does, with the stand-ins of stubs/ playing the
 * device's part, and waits on it in real time.
 */
final class Game {
	final ActivityController<MonsterChaseActivity> controller;
	final MonsterChaseActivity activity;

	Game() {
		AudioDevice.install();
		controller = Robolectric.buildActivity(MonsterChaseActivity.class).setup();
		activity = controller.get();
		waitFor(() -> screens().isShowing(Screen.MAIN_MENU), 30000);
	}

	ScreenManager screens() {
		return GameEngine.getInstance().getTextureLoader();
	}

	static void waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			GlDevice.frame();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	void destroy() {
		controller.pause().stop().destroy();
	}
}
