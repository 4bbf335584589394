/*
 * Sets up the info menu's instructions and credits buttons with the host typeface and ScreenScaler
 * sizes, and hides its home button. Each button's listener calls back here. The handler plays
 * sound 1 and then asks the host to switch screens.
 */
package com.garvomex.MonsterChase.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import com.garvomex.MonsterChase.GameEngine;
import com.garvomex.MonsterChase.GameSettings;
import com.garvomex.MonsterChase.ScreenManager;
import com.garvomex.MonsterChaseLite.R;

public final class InfoMenu {

	private Button homeButton;
	private Button instructionsButton;
	private Button creditsButton;
	private ScreenManager host;

	public InfoMenu(Activity activity, ScreenManager host) {
		this.host = host;

		Typeface myTypeface = host.getTypeface();
		instructionsButton = (Button) activity.findViewById(R.id.buttonInstructions);
		instructionsButton.setTypeface(myTypeface);
		instructionsButton.setOnClickListener(new InstructionsListener(this));
		creditsButton = (Button) activity.findViewById(R.id.buttonCredits);
		creditsButton.setTypeface(myTypeface);
		creditsButton.setOnClickListener(new CreditsListener(this));
		homeButton = (Button)activity.findViewById(R.id.aboutHomeButton);
		homeButton.setVisibility(View.INVISIBLE);
		ScreenScaler.scaleButton(homeButton);	
		ScreenScaler.scaleButton(instructionsButton);	
		ScreenScaler.scaleButton(creditsButton);	
	}
	
	public void openCredits(){
		GameEngine.getInstance().getAudio().playSound(1);
		host.showCredits();
	}
	
	public void openInstructions() {
		GameEngine.getInstance().getAudio().playSound(1);
		// hideTutorial and onEnter run before showInstructions. As a result, the instructions'
		// last page takes InstructionsScreen.nextPage's showAbout branch if isShowTutorial then
		// returns false.
		GameSettings settings = (GameSettings)GameEngine.getInstance().getSettings();
		settings.hideTutorial();
		settings.onEnter();
		host.showInstructions();
	}
}
