/*
 * Test driver that starts the activity under Robolectric and then moves the game on by pumping GL
 * frames in real time until a condition holds. Each test builds one Game, drives it with click,
 * back, tap and play, and reads engine state through the GameEngine singleton and reflection.
 * Every test must call destroy, so that the loop thread has exited before the next test starts.
 * waitFor is the only pump, so a condition that never comes true fails with "timed out" instead of
 * hanging.
 */
package com.garvomex.MonsterChase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Launches the game as the README's start command does, with the stand-ins of stubs/ playing the
 * device's part, and plays it in real time.
 */
final class Game {
	final ActivityController<MonsterChaseActivity> controller;
	final MonsterChaseActivity activity;

	Game() {
		this(false);
	}

	/** With pausedWhileLoading, the activity pauses before the first load has ended. */
	Game(boolean pausedWhileLoading) {
		// Installed before the activity is built, so it is in place for everything setup() runs.
		AudioDevice.install();
		controller = Robolectric.buildActivity(MonsterChaseActivity.class).setup();
		if (pausedWhileLoading)
			controller.pause();
		activity = controller.get();
		// The constructor returns only once the main menu shows; 30 s leaves room for the first
		// load.
		waitFor(() -> showing(Screen.MAIN_MENU), 30000);
	}

	/**
	 * The condition is checked before each frame, so one that already holds returns without
	 * rendering. Otherwise each pass asserts the deadline, renders one frame and sleeps 5 ms.
	 */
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

	static void pass(long ms) {
		long end = System.currentTimeMillis() + ms;
		// The timeout is a second longer than the wait itself, so the deadline check never fires
		// before ms have passed.
		waitFor(() -> System.currentTimeMillis() >= end, ms + 1000);
	}

	boolean showing(Screen screen) {
		return GameEngine.getInstance().getScreenManager().isShowing(screen);
	}

	/** Whether the in-game view shows the given text. */
	boolean shows(int stringId) {
		// The flipper child at IN_GAME's value is the in-game layout; only its direct children are
		// searched.
		ViewGroup inGame = (ViewGroup) GameEngine.getInstance().getScreenManager().screenFlipper.getChildAt(Screen.IN_GAME.getValue());
		for (int i = 0; i < inGame.getChildCount(); i++) {
			View child = inGame.getChildAt(i);
			// Returns at the first TextView with matching text, so a hidden match gives false even
			// if a later one is visible.
			if (child instanceof TextView && ((TextView) child).getText().toString().equals(activity.getString(stringId)))
				return child.getVisibility() == View.VISIBLE;
		}
		return false;
	}

	/** Whether the last frame handed to the renderer holds the named sprite. */
	boolean drawn(String name) {
		LayerList frame = GameEngine.getInstance().getGameLogic();
		// Scans while holding the list's own monitor, so any writer that also locks it cannot
		// change the drawables mid-scan.
		synchronized (frame) {
			for (Object model : frame.getDrawables())
				if (((RenderModel) model).name.equals(name))
					return true;
		}
		return false;
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		// One frame is pumped after the click, so work the click queued runs before the caller
		// checks anything.
		GlDevice.frame();
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	void back() {
		activity.onBackPressed();
		GlDevice.frame();
	}

	GameSettings settings() {
		return (GameSettings) GameEngine.getInstance().getSettings();
	}

	GameScene scene() {
		return (GameScene) GameEngine.getInstance().getScreen();
	}

	MediaPlayer music() {
		// Reads the audio object's private player fields by reflection, because they have no
		// getters.
		return (MediaPlayer) field(GameEngine.getInstance().getAudio(), "musicPlayer");
	}

	ShadowSoundPool sounds() {
		return shadowOf((SoundPool) field(GameEngine.getInstance().getAudio(), "soundPool"));
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static Object field(Object owner, String name) {
		try {
			// getDeclaredField sees only fields declared on the runtime class, not inherited ones;
			// a failed lookup is rethrown unchecked.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Presses Start with the tutorial seen and waits for the first turn. */
	void startRound() {
		// With the tutorial hidden, Start goes straight to a round instead of the instructions
		// pages that MenuTest walks.
		settings().hideTutorial();
		click(com.garvomex.MonsterChaseLite.R.id.startButton);
		waitFor(() -> scene().state == GamePhase.SELECTION_REQUIRED, 15000);
	}

	/**
	 * Touches the game view at the centre of the spot, as a player taps it, and again while done
	 * does not hold: a touch that comes as a frame ends is dropped with the frame's other input.
	 */
	void tap(Toy spot, BooleanSupplier done) {
		waitFor(() -> {
			if (done.getAsBoolean())
				return true;
			// The down event has down time and event time 0 and no meta state. It is sent again on
			// each pass until done holds or 3 s run out.
			GameEngine.getInstance().getRenderer().view.dispatchTouchEvent(MotionEvent.obtain(0, 0,
					MotionEvent.ACTION_DOWN, spot.getBounds().getCenterX(), spot.getBounds().getCenterY(), 0));
			return false;
		}, 3000);
	}

	Toy spotWithToy(int toyId) {
		// Linear scan that returns null when no spot holds the toy id.
		for (Object spot : scene().hidingSpots)
			if (((Toy) spot).toy.slot == toyId)
				return (Toy) spot;
		return null;
	}

	/** The spot holding the toy that the monster in the given slot wants. */
	Toy wanted(int slot) {
		// monsterSlots holds toy ids, so the boxed entry for the slot is looked up as a toy id.
		return spotWithToy((Integer) scene().monsterSlots.get(slot));
	}

	/** A spot whose toy no monster in a slot wants, nor the chest or trapdoor toy. */
	Toy missSpot() {
		// Takes the lowest id below monsterCount that no slot lists. It returns null if every id
		// is wanted.
		for (int id = 0; id < scene().monsterCount; id++)
			if (!scene().monsterSlots.contains(id))
				return spotWithToy(id);
		return null;
	}

	/** Taps the spot and waits until it has closed and the next turn begins. */
	void play(Toy spot) {
		// First waits for the tap to take hold (state leaves SELECTION_REQUIRED), then for the
		// next turn or the end of the round, so the next play starts from a settled state.
		tap(spot, () -> scene().state != GamePhase.SELECTION_REQUIRED);
		waitFor(() -> scene().state == GamePhase.SELECTION_REQUIRED || scene().roundEnded, 15000);
	}

	/** Whether a thread is still in the engine's loop. */
	static boolean looping() {
		// Checks every live thread's stack for a frame inside GameEngine.run.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().equals(GameEngine.class.getName()) && frame.getMethodName().equals("run"))
					return true;
		return false;
	}

	void destroy() {
		// Moves the activity through pause, stop and destroy in lifecycle order, then waits up to
		// 5 s for the loop thread to leave.
		controller.pause().stop().destroy();
		waitFor(() -> !looping(), 5000);
	}
}
