/*
 * Sets up the main menu. The constructor finds the start, options, about and buy-full buttons,
 * rescales them plus a text view and an image view through ScreenScaler, and applies the host
 * typeface. It then attaches one listener per button, each calling back into the matching handler
 * here. Every handler except onBuyFull plays sound 1 before asking the host for another screen.
 */
package com.garvomex.MonsterChase.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvomex.MonsterChase.Dialogs;
import com.garvomex.MonsterChase.GameEngine;
import com.garvomex.MonsterChase.GameSettings;
import com.garvomex.MonsterChase.ScreenManager;
import com.garvomex.MonsterChaseLite.R;

public final class MainMenuScreen {

	private Button startButton;
	private Button optionsButton;
	private Button aboutButton;
	private Button buyFullButton;
	private Activity activity;
	private ScreenManager host;
	
	/**
	 * Evaluated once, when the class loads. Because the literal is the receiver of equals, a
	 * missing build property yields false instead of throwing.
	 */
	public static final boolean isLite = "lite".equals(System.getProperty("build"));

	public MainMenuScreen(Activity activity, ScreenManager host) {
		this.activity = activity;
		this.host = host;
		Typeface myTypeface = host.getTypeface();

		startButton = (Button) this.activity.findViewById(R.id.startButton);
		optionsButton = (Button) this.activity.findViewById(R.id.optionsButton);
		aboutButton = (Button) this.activity.findViewById(R.id.aboutButton);
		buyFullButton = (Button) this.activity.findViewById(R.id.buyfullButton);

		ScreenScaler.scaleButton(startButton);
		ScreenScaler.scaleButton(optionsButton);
		ScreenScaler.scaleButton(aboutButton);
		ScreenScaler.scaleButton(buyFullButton);
		ScreenScaler.scaleTextView((TextView) activity.findViewById(R.id.textView1));
		ScreenScaler.scaleImageView((ImageView) activity.findViewById(R.id.imageView1));

		startButton.setTypeface(myTypeface);
		startButton.setOnClickListener(new StartListener(this));
		optionsButton.setTypeface(myTypeface);
		optionsButton.setOnClickListener(new OptionsListener(this));
		aboutButton.setTypeface(myTypeface);
		aboutButton.setOnClickListener(new AboutListener(this));
		buyFullButton.setTypeface(myTypeface);
		buyFullButton.setOnClickListener(new BuyFullListener(this));

	}

	public static void refresh() {
	}

	public void onStart() {
		GameEngine.getInstance().getAudio().playSound(1);
		GameSettings settings = (GameSettings)GameEngine.getInstance().getSettings();
		// With the tutorial flag set, play starts via the instructions, whose nextPage clears the
		// flag and calls showInGame after the last page; otherwise the game opens directly.
		if (settings.isShowTutorial()) {
			host.showInstructions();
		} else {
			host.showInGame();
		}
	}

	public void onOptions() {
		GameEngine.getInstance().getAudio().playSound(1);
		host.showOptions();
	}

	public void onAbout() {
		GameEngine.getInstance().getAudio().playSound(1);
		host.showAbout();
	}

	public void onBuyFull() {
		// No sound is played here, unlike the other handlers; the dialog opens over the current
		// activity.
		Dialogs.showBuyFull(activity);
	}

	

}
