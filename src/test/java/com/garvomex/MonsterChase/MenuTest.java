/*
 * Robolectric tests of the main menu, the instructions and credits pages, the buy-full dialog and
 * the rating prompt. They check screens, page text and arrow visibility, and the view intents the
 * activity starts.
 */
package com.garvomex.MonsterChase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garvomex.MonsterChaseLite.R;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static final String FULL_PAGE = "market://details?id=com.garvomex.MonsterChase";

	static String opened(Game game) {
		// getNextStartedActivity gives null when nothing was started, so calling this without a
		// launch fails on the next line.
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/** Launches once more and, if the prompt shows, presses its button (1 rate, 2 remind, 3 no). */
	static Game launchAndAnswer(int button) {
		// A launch counts as prompting only if the latest dialog changes. Passing 0 asserts that
		// it stays the same object.
		Dialog before = Game.dialog();
		Game game = new Game();
		Dialog prompt = Game.dialog();
		if (button == 0) {
			assertSame(before, prompt);
			return game;
		}
		assertTrue(prompt != before && prompt.isShowing());
		// The buttons are children of the prompt content's first child, taken at the index the
		// caller passes.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(button).performClick();
		assertFalse(prompt.isShowing());
		return game;
	}

	@Test
	public void ratingPromptFromTheSeventhLaunchThreeDaysOn() {
		// Seeds the apprater preferences so that the next launch is the seventh.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		prefs.edit().putLong("launch_count", 6).commit();
		launchAndAnswer(0).destroy(); // seventh launch, but the first one is recorded only now
		// Backdates the first launch by 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, so the next
		// launch is both past the count and three days on.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000).commit();
		Game game = launchAndAnswer(1);
		// Rate opens the running package's own page, the lite one.
		assertEquals("market://details?id=com.garvomex.MonsterChaseLite", opened(game));
		game.destroy();
		launchAndAnswer(2).destroy();
		// Launches seven, eight and nine were each counted, whatever the answer.
		assertEquals(9, prefs.getLong("launch_count", 0));
		launchAndAnswer(3).destroy();
		// Button 3 sets dontshowagain, so the next launch expects no prompt.
		assertTrue(prefs.getBoolean("dontshowagain", false));
		launchAndAnswer(0).destroy();
		// Launches are still counted after opting out.
		assertEquals(10, prefs.getLong("launch_count", 0));
	}

	@Test
	public void mainMenuButtons() {
		Game game = new Game();
		game.click(R.id.startButton);
		// Start without hiding the tutorial opens the instructions, not a round.
		assertTrue(game.showing(Screen.INSTRUCTIONS));
		game.back();
		game.click(R.id.optionsButton);
		assertTrue(game.showing(Screen.OPTIONS));
		game.back();
		game.click(R.id.aboutButton);
		assertTrue(game.showing(Screen.ABOUT));
		game.back();
		game.click(R.id.buyfullButton);
		assertTrue(Game.dialog().isShowing());
		Game.dialog().dismiss();
		game.startRound();
		assertTrue(game.showing(Screen.IN_GAME));
		game.destroy();
	}

	@Test
	public void instructionsPageThroughThenStartTheFirstRound() {
		Game game = new Game();
		game.click(R.id.startButton);
		assertEquals(View.INVISIBLE, game.view(R.id.backArrowImg).getVisibility());
		assertEquals(game.activity.getString(R.string.Instructions1), game.text(R.id.largeTB));
		// Four nexts reach page 5, the only page that shows the buy-full button and the buy
		// message.
		for (int page = 2; page <= 5; page++)
			game.click(R.id.nextArrowImg);
		assertEquals(View.VISIBLE, game.view(R.id.instructionsbuyfullButton).getVisibility());
		assertEquals(game.activity.getString(R.string.BuyFullMessage), game.text(R.id.mediumTB));
		game.click(R.id.backArrowImg);
		assertEquals(game.activity.getString(R.string.Instructions4), game.text(R.id.mediumTB));
		assertEquals(View.INVISIBLE, game.view(R.id.instructionsbuyfullButton).getVisibility());
		// From page 4 one next reaches page 5 and the second leaves the instructions to start a
		// round. That clears the tutorial flag both in memory and in the OptionFile preferences.
		game.click(R.id.nextArrowImg);
		game.click(R.id.nextArrowImg);
		assertTrue(game.showing(Screen.IN_GAME));
		assertFalse(game.settings().isShowTutorial());
		assertFalse(game.activity.getSharedPreferences("OptionFile", 0).getBoolean("showTutorial", true));
		Game.waitFor(() -> game.scene().state == GamePhase.SELECTION_REQUIRED, 15000);
		game.destroy();
	}

	@Test
	public void aboutOpensInstructionsAndTwoCreditPages() {
		Game game = new Game();
		game.click(R.id.aboutButton);
		game.click(R.id.buttonCredits);
		assertTrue(game.showing(Screen.CREDITS));
		assertEquals(game.activity.getString(R.string.CreditsText), game.text(R.id.creditsLabel));
		// The credits have two pages, and each arrow hides at its end.
		game.click(R.id.creditsnextArrowImg);
		assertEquals(game.activity.getString(R.string.CreditsText1), game.text(R.id.creditsLabel));
		assertEquals(View.INVISIBLE, game.view(R.id.creditsnextArrowImg).getVisibility());
		game.click(R.id.creditsbackArrowImg);
		assertEquals(game.activity.getString(R.string.CreditsText), game.text(R.id.creditsLabel));
		assertEquals(View.INVISIBLE, game.view(R.id.creditsbackArrowImg).getVisibility());
		game.back();
		game.click(R.id.aboutButton);
		game.click(R.id.buttonInstructions);
		assertTrue(game.showing(Screen.INSTRUCTIONS));
		// Five nexts run past the last page. Opened from About, the instructions return there
		// instead of starting a round.
		for (int page = 2; page <= 6; page++)
			game.click(R.id.nextArrowImg);
		assertTrue(game.showing(Screen.ABOUT));
		game.destroy();
	}

	/**
	 * Checks one buy-full button end to end. OK must open the full version's page, and cancel, the
	 * second dialog button, must close the dialog without starting anything.
	 */
	static void buyFull(Game game, int button) {
		game.click(button);
		AlertDialog dialog = (AlertDialog) Game.dialog();
		TextView message = dialog.findViewById(android.R.id.message);
		assertEquals(game.activity.getString(R.string.BuyFullMessage), message.getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A frame is pumped after the button press so the engine handles it before the started
		// intent is read.
		GlDevice.frame();
		assertEquals(FULL_PAGE, opened(game));
		game.click(button);
		Game.dialog().findViewById(android.R.id.button2).performClick();
		GlDevice.frame();
		assertFalse(Game.dialog().isShowing());
		// Null means no intent was started after the one read above.
		assertEquals(null, shadowOf(game.activity).getNextStartedActivity());
	}

	@Test
	public void buyFullFromMenuInstructionsAndOptions() {
		Game game = new Game();
		buyFull(game, R.id.buyfullButton);
		game.click(R.id.startButton);
		for (int page = 2; page <= 5; page++)
			game.click(R.id.nextArrowImg);
		buyFull(game, R.id.instructionsbuyfullButton);
		game.back();
		game.click(R.id.optionsButton);
		buyFull(game, R.id.optionsbuyfullButton);
		game.destroy();
	}
}
