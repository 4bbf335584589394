/*
 * Binds the yes and no buttons of the quit confirmation, giving them the host typeface and
 * ScreenScaler sizes, and scales the prompt text. Each button's listener calls back here. Both
 * handlers play sound 1 before the host switches screens.
 */
package com.garvomex.MonsterChase.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import com.garvomex.MonsterChase.GameEngine;
import com.garvomex.MonsterChase.ScreenManager;
import com.garvomex.MonsterChaseLite.R;

public final class QuitConfirmScreen {

	private Button yesButton;
	private Button noButton;
	private ScreenManager host;

	public QuitConfirmScreen(Activity activity, ScreenManager host) {
		this.host = host;
		
		Typeface typeface = host.getTypeface();
		yesButton = (Button) activity.findViewById(R.id.buttonYes);
		yesButton.setTypeface(typeface);
		yesButton.setOnClickListener(new QuitYesListener(this));
		noButton = (Button) activity.findViewById(R.id.buttonNo);
		noButton.setTypeface(typeface);
		noButton.setOnClickListener(new QuitNoListener(this));
		
		ScreenScaler.scaleButton(yesButton);
		ScreenScaler.scaleButton(noButton);
		// The prompt text view is only scaled here; no field keeps a reference to it.
		ScreenScaler.scaleTextView((TextView) activity.findViewById(R.id.confirmQuitText));

	}

	public void onNo() {
		GameEngine.getInstance().getAudio().playSound(1);
		// Return to game. No change.
		host.resumeInGame();
	}

	public void onYes() {
		GameEngine.getInstance().getAudio().playSound(1);
		// Back to Main Menu.
		host.showMainMenu();
	}

}
