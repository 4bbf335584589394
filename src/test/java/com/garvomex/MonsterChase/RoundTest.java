/*
 * Robolectric tests that play whole rounds in each game mode by tapping hiding spots through the
 * game view. They check filled slots, meter phase, banners, turn lights, sounds and the touch
 * queue, and rely on Game's play to wait for each turn to settle.
 */
package com.garvomex.MonsterChase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garvomex.MonsterChaseLite.R;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	@Test
	public void normalRoundIsWonByCatchingAllTen() {
		Game game = new Game();
		game.startRound();
		// Always taps the toy that the monster in slot 0 wants, until the round ends.
		while (!game.scene().roundEnded)
			game.play(game.wanted(0));
		Game.waitFor(() -> game.shows(R.string.WinText) && game.drawn("WinBanner"), 2000);
		assertTrue(game.shows(R.string.GameAd) && !game.shows(R.string.LoseText));
		// A win takes ten reveals.
		assertTrue(game.drawn("WinBanner") && game.scene().revealedCount == 10);
		game.back();
		assertTrue(game.showing(Screen.MAIN_MENU));
		game.destroy();
	}

	@Test
	public void normalRoundIsLostWhenAllFourSlotsFill() {
		Game game = new Game();
		game.startRound();
		// A round starts with one slot filled, and every third miss fills another. Misses 3 gives
		// phase 0 and 2 slots, and misses 9 gives 4 slots, which ends the round.
		for (int misses = 1; !game.scene().roundEnded; misses++) {
			game.play(game.missSpot());
			assertEquals(misses % 3, game.scene().controlPanel.phase);
			assertEquals(1 + misses / 3, game.scene().filledSlots);
		}
		assertEquals(4, game.scene().filledSlots);
		Game.waitFor(() -> game.shows(R.string.LoseText) && game.drawn("LoseBanner"), 2000);
		assertFalse(game.shows(R.string.WinText));
		assertTrue(game.drawn("LoseBanner"));
		game.back();
		assertTrue(game.showing(Screen.MAIN_MENU));
		game.destroy();
	}

	@Test
	public void easyMissesCostNothing() {
		Game game = new Game();
		// The mode is set before startRound, so the new round uses it.
		game.settings().setGameMode(GameMode.EASY_GAME);
		game.startRound();
		for (int miss = 0; miss < 3; miss++)
			game.play(game.missSpot());
		assertEquals(0, game.scene().controlPanel.phase);
		// In easy mode the three misses leave the meter at 0 and the slots at their starting 1.
		assertEquals(1, game.scene().filledSlots);
		game.destroy();
	}

	@Test
	public void groupMonstersFleeOnlyTogether() {
		Game game = new Game();
		game.settings().setGameMode(GameMode.GROUP_MONSTERS);
		game.startRound();
		for (int miss = 0; miss < 3; miss++)
			game.play(game.missSpot());
		GameScene scene = game.scene();
		// Three misses fill a second slot, and the two monsters stand at different x.
		assertEquals(2, scene.filledSlots);
		assertNotEquals(((Card) scene.monsters.get(0)).getSecondSprite().getBounds().getX(),
				((Card) scene.monsters.get(1)).getSecondSprite().getBounds().getX());
		Toy first = game.wanted(0);
		// Tapping the first wanted toy only selects it; the turn stays open until the second
		// monster's toy is tapped, which reveals both.
		game.tap(first, () -> first.isSelected());
		assertEquals(GamePhase.SELECTION_REQUIRED, scene.state);
		game.play(game.wanted(1));
		assertEquals(2, scene.revealedCount);
		assertEquals(1, scene.filledSlots);
		game.destroy();
	}

	@Test
	public void fastMonstersRevealAllSpotsFirstAndUseTwoPhases() {
		Game game = new Game();
		game.settings().setGameMode(GameMode.FAST_MONSTERS);
		game.settings().hideTutorial();
		game.click(R.id.startButton);
		// Fast mode first shows every spot, with no slot filled yet.
		Game.waitFor(() -> game.scene().state == GamePhase.SHOW_ALL_CARDS, 5000);
		assertEquals(0, game.scene().filledSlots);
		for (Object spot : game.scene().hidingSpots)
			assertFalse(((Toy) spot).isIdle());
		Game.waitFor(() -> game.scene().state == GamePhase.SELECTION_REQUIRED, 15000);
		// From 0 filled, each of the first two misses adds one slot.
		game.play(game.missSpot());
		assertEquals(1, game.scene().filledSlots);
		game.play(game.missSpot());
		assertEquals(2, game.scene().filledSlots);
		game.destroy();
	}

	@Test
	public void expertTrapdoorSwapsAndChestRunsTheMeterOut() {
		Game game = new Game();
		game.settings().setGameMode(GameMode.EXPERT_HUNTER);
		game.startRound();
		// Expert mode deals 12 spots.
		assertEquals(12, game.scene().hidingSpots.size());
		Toy trapdoor = game.spotWithToy(game.scene().trapdoorToyId);
		game.play(trapdoor);
		// The trapdoor toy moves to a different spot and advances the meter one phase; the chest
		// toy then fills a second slot.
		Game.waitFor(() -> game.spotWithToy(game.scene().trapdoorToyId) != trapdoor, 2000);
		assertEquals(1, game.scene().controlPanel.phase);
		game.play(game.spotWithToy(game.scene().chestToyId));
		assertEquals(2, game.scene().filledSlots);
		game.destroy();
	}

	@Test
	public void hotseatTurnsPassAndTheLightFollows() {
		Game game = new Game();
		game.settings().setPlayerCount(3);
		game.startRound();
		IndicatorLights lights = game.scene().playerIndicators;
		Sprite[] on = { lights.playerLight1, lights.playerLight2, lights.playerLight3, lights.playerLight4 };
		// With three players, the turn passes 1, 2, 3 and back to 1 after each miss, and only the
		// current player's light is touchable.
		int[] turns = { 1, 2, 3, 1 };
		for (int i = 0; i < turns.length; i++) {
			if (i > 0)
				game.play(game.missSpot());
			int turn = turns[i];
			Game.waitFor(() -> {
				for (int light = 0; light < 4; light++)
					if (on[light].isTouchable() != (light == turn - 1))
						return false;
				return game.scene().currentPlayer == turn;
			}, 1000);
		}
		game.destroy();
	}

	@Test
	public void soundEffectsPlayOnlyWhileSoundIsEnabled() {
		Game game = new Game();
		game.startRound();
		// Starting a round plays the button click, new game and monster revealed sounds.
		assertTrue(game.sounds().wasResourcePlayed(R.raw.buttonclick));
		assertTrue(game.sounds().wasResourcePlayed(R.raw.newgame));
		assertTrue(game.sounds().wasResourcePlayed(R.raw.monsterrevealed));
		game.play(game.missSpot());
		assertTrue(game.sounds().wasResourcePlayed(R.raw.badtoyrevealed));
		game.play(game.wanted(0));
		for (int sound : new int[] { R.raw.propertoyrevealed, R.raw.door_open, R.raw.monsterflee, R.raw.door_close })
			assertTrue(game.sounds().wasResourcePlayed(sound));
		game.settings().setSoundEnabled(false);
		// Clearing the record after disabling sound shows that the next miss plays nothing.
		game.sounds().clearPlayed();
		game.play(game.missSpot());
		assertFalse(game.sounds().wasResourcePlayed(R.raw.badtoyrevealed));
		game.destroy();
	}

	@Test
	public void gameViewQueuesEachDistinctTouchOnce() {
		Game game = new Game();
		GameSurfaceView view = (GameSurfaceView) GameEngine.getInstance().getRenderer().view;
		// The second touch at (10, 10) equals the first and is not queued again, so only y 10 and
		// y 11 come out.
		for (float y : new float[] { 10, 10, 11 })
			view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		InputQueue queue = GameEngine.getInstance().getTouchQueue();
		assertEquals(10f, queue.pollEvent().y, 0f);
		assertEquals(11f, queue.pollEvent().y, 0f);
		assertFalse(queue.hasEvents());
		game.destroy();
	}
}
