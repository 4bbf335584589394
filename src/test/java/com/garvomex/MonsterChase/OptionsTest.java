/*
 * Robolectric tests of the options screen and of saving settings. The music and sound checkboxes
 * act at once and are written to OptionFile on back. The player-count and mode handlers wrap
 * around, and a fresh GameSettings reads back what an earlier one stored.
 */
package com.garvomex.MonsterChase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garvomex.MonsterChaseLite.R;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	@Test
	public void togglesAreSavedOnBackAndLoadedAtTheNextLaunch() {
		Game game = new Game();
		// Waits for the music before unchecking, so a stopped player proves the toggle worked.
		Game.waitFor(() -> game.music().isPlaying(), 5000);
		game.click(R.id.optionsButton);
		CheckBox music = (CheckBox) game.view(R.id.musicCB), sound = (CheckBox) game.view(R.id.soundCB);
		assertTrue(music.isChecked() && sound.isChecked());
		music.performClick();
		assertFalse(game.music().isPlaying());
		music.performClick();
		assertTrue(game.music().isPlaying());
		music.performClick();
		sound.performClick();
		assertFalse(game.settings().isSoundEnabled());
		// Leaving options with back saves both toggles as false.
		game.back();
		assertTrue(game.showing(Screen.MAIN_MENU));
		SharedPreferences saved = game.activity.getSharedPreferences("OptionFile", 0);
		assertFalse(saved.getBoolean("musicEnable", true) || saved.getBoolean("soundEnable", true));
		game.destroy();

		// A second launch reads the saved settings into the settings object, the checkboxes and
		// the player, which stays silent.
		Game next = new Game();
		assertFalse(next.settings().isMusicEnabled() || next.settings().isSoundEnabled());
		next.click(R.id.optionsButton);
		assertFalse(((CheckBox) next.view(R.id.musicCB)).isChecked() || ((CheckBox) next.view(R.id.soundCB)).isChecked());
		assertFalse(next.music().isPlaying());
		next.destroy();
	}

	@Test
	public void hiddenPlayerAndModeHandlersWrapAround() {
		Game game = new Game();
		game.click(R.id.optionsButton);
		// The next button and mode label are invisible, yet their click handlers still work.
		assertEquals(View.INVISIBLE, game.view(R.id.buttonPlayerNextImage).getVisibility());
		assertEquals(View.INVISIBLE, game.view(R.id.gameTypeTB).getVisibility());
		// Previous from the starting count wraps to 4 and next from 4 wraps to 1, with the label
		// written as "N Players".
		game.click(R.id.buttonPlayerPrevImage);
		assertEquals(4, game.settings().getPlayerCount());
		assertEquals("4 Players", game.text(R.id.numPlayerTB));
		game.click(R.id.buttonPlayerNextImage);
		assertEquals(1, game.settings().getPlayerCount());
		game.click(R.id.buttonPlayerNextImage);
		assertEquals("2 Players", game.text(R.id.numPlayerTB));
		// Previous gives EXPERT_HUNTER and next wraps back to NORMAL_GAME, so the mode list wraps
		// in both directions.
		game.click(R.id.buttonGameModePrevImage);
		assertEquals(GameMode.EXPERT_HUNTER, game.settings().getGameMode());
		assertEquals("Expert Hunter", game.text(R.id.gameTypeTB));
		game.click(R.id.buttonGameModeNextImage);
		assertEquals(GameMode.NORMAL_GAME, game.settings().getGameMode());
		game.click(R.id.buttonGameModeNextImage);
		assertEquals("Easy", game.text(R.id.gameTypeTB));
		game.destroy();
	}

	@Test
	public void settingsSavedAndLoaded() {
		Game game = new Game();
		GameSettings settings = game.settings();
		settings.setGameMode(GameMode.FAST_MONSTERS);
		settings.setPlayerCount(3);
		settings.hideTutorial();
		// Here onEnter stores the values, and onExit on a new object reads them back, as the
		// assertions below require.
		settings.onEnter();
		GameSettings loaded = new GameSettings();
		loaded.onExit();
		assertEquals(GameMode.FAST_MONSTERS, loaded.getGameMode());
		assertEquals(3, loaded.getPlayerCount());
		assertFalse(loaded.isShowTutorial());
		// Music and sound were never changed, so they load as enabled.
		assertTrue(loaded.isMusicEnabled() && loaded.isSoundEnabled());
		game.destroy();
	}
}
