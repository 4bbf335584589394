/*
 * Builds the in-game overlay in code: the game surface plus win, lose, ad and loading texts and an
 * exit button, all stacked in the given RelativeLayout. Sizes come from the display, scaled
 * against an 800 by 480 baseline. After construction only the loading text is visible. hideAll
 * clears the four texts. showResult picks ShowWinRunnable or ShowLoseRunnable and runs it through
 * runOnUiThread, so it may be called from a thread other than the UI thread. The win, lose and ad
 * fields are package-private because those runnables change them directly.
 */
package com.garvomex.MonsterChase.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvomex.MonsterChase.GameSurfaceView;
import com.garvomex.MonsterChase.ScreenManager;
import com.garvomex.MonsterChaseLite.R;

public final class GameOverlay {

	private Button exitButton;
	private Activity activity;
	TextView winText;
	TextView loseText;
	private TextView loadingText;
	TextView adText;
	private ScreenManager host;

	public GameOverlay(Activity activity, ScreenManager host, RelativeLayout rl,
			GameSurfaceView gsv) {
		this.host = host;
		this.activity = activity;

		Display display = activity.getWindowManager().getDefaultDisplay();
		// Taking max and min makes the scales independent of rotation: a 1280x720 display in
		// either orientation gives widthScale 1280/800 = 1.6 and heightScale 720/480 = 1.5.
		final float longSide = Math.max(display.getHeight(), display.getWidth());
		final float shortSide = Math.min(display.getHeight(), display.getWidth());
		final float widthScale = longSide / 800.0F;
		final float heightScale = shortSide / 480.0F;

		adText = new TextView(activity);
		adText.setTextColor(Color.WHITE);
		// setTextSize(float) takes scaled pixels, so with widthScale 1.6 this asks for 32sp.
		adText.setTextSize(20 * widthScale);
		adText.setText(activity.getResources().getString(R.string.GameAd));
		RelativeLayout.LayoutParams layoutParamsAdText = new RelativeLayout.LayoutParams(
				(int) (800 * widthScale), (int) (100 * heightScale));
		layoutParamsAdText.setMargins(0, 0, 0, 0);
		adText.setLayoutParams(layoutParamsAdText);

		loadingText = new TextView(activity);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setTextColor(Color.WHITE);
		loadingText.setTextSize(20 * widthScale);	
		loadingText.setText(activity.getResources().getString(R.string.Loading));
		final RelativeLayout.LayoutParams layoutParamsLoadingText = new RelativeLayout.LayoutParams(
				(int) (800 * widthScale), (int) (100 * heightScale));
		// With heightScale 1.5 this places the loading text 300px below the top, in a 1280 by 150
		// box.
		layoutParamsLoadingText.setMargins(0, (int) (200 * heightScale), 0, 0);
		loadingText.setLayoutParams(layoutParamsLoadingText);
		
		loseText = new TextView(activity);
		loseText.setGravity(Gravity.CENTER);
		loseText.setTextSize(20 * widthScale);
		loseText.setText(activity.getResources().getString(R.string.LoseText));
		loseText.setTextColor(Color.BLUE);
		final RelativeLayout.LayoutParams layoutParamsLoseText = new RelativeLayout.LayoutParams(
				(int) (800 * widthScale), (int) (100 * heightScale));
		layoutParamsLoseText.setMargins(0, (int) (180 * heightScale), 0, 0);
		loseText.setLayoutParams(layoutParamsLoseText);

		
		winText = new TextView(activity);
		winText.setGravity(Gravity.CENTER);
		winText.setTextSize(20 * widthScale);
		winText.setText(activity.getResources().getString(R.string.WinText));
		winText.setTextColor(Color.BLUE);
		final RelativeLayout.LayoutParams layoutParamsWinText = new RelativeLayout.LayoutParams(
				(int) (800 * widthScale), (int) (100 * heightScale));
		layoutParamsWinText.setMargins(0, (int) (240 * heightScale), 0, 0);
		winText.setLayoutParams(layoutParamsWinText);

		final RelativeLayout.LayoutParams layoutParamsExitButton;
		exitButton = new Button(activity);
		// The exit button starts as a fixed 80x60 box 680px from the left. scaleButton below
		// multiplies these by ScreenScaler's static scales, not by the local ones above, so its
		// final size depends on whether updateScreenSize has run.
		layoutParamsExitButton = new RelativeLayout.LayoutParams(80, 60);
		layoutParamsExitButton.setMargins(680, 0, 0, 0);
		exitButton.setText("Exit");
		exitButton.setLayoutParams(layoutParamsExitButton);
		ScreenScaler.scaleButton(exitButton);
		// Children are drawn in the order they are added, so the surface view sits beneath every
		// text and the button.
		rl.addView(gsv);
		rl.addView(winText);
		rl.addView(loseText);
		rl.addView(adText);
		rl.addView(loadingText);
		rl.addView(exitButton);
		exitButton.setVisibility(View.INVISIBLE);
		hideAll();
		loadingText.setVisibility(View.VISIBLE);
	}

	public void hideAll() {
		winText.setVisibility(View.INVISIBLE);
		loseText.setVisibility(View.INVISIBLE);
		adText.setVisibility(View.INVISIBLE);
		loadingText.setVisibility(View.INVISIBLE);
	}

	public void showResult(boolean won) {
		if (won) {
			activity.runOnUiThread(new ShowWinRunnable(this));
		} else {
			activity.runOnUiThread(new ShowLoseRunnable(this));
		}
	}

}
