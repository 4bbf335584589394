/*
 * Pages through the tutorial. The constructor binds the arrows, the buy button, three text boxes
 * of different sizes and eight images, then rescales them with ScreenScaler. The page field is the
 * only navigation state: nextPage and previousPage change it, and updatePage turns it into
 * visibility and text. Stepping past pageCount hands control to the host, either into the game or
 * to the about screen, depending on the tutorial setting. reset returns to page 1 and shortens the
 * run to five pages.
 */
package com.garvomex.MonsterChase.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvomex.MonsterChase.Dialogs;
import com.garvomex.MonsterChase.GameEngine;
import com.garvomex.MonsterChase.GameSettings;
import com.garvomex.MonsterChase.ScreenManager;
import com.garvomex.MonsterChaseLite.R;

public final class InstructionsScreen {

	private Activity activity;
	private Button backArrowButton;
	private Button nextArrowButton;
	private Button buyFullButton;
	private ScreenManager host;

	private TextView largeText;
	private TextView mediumText;
	private TextView smallText;
	private ImageView toyImage;
	private ImageView monster1Image;
	private ImageView monster2Image;
	private ImageView toy1Image;
	private ImageView toy2Image;
	private ImageView fill1Image;
	private ImageView fill2Image;
	private ImageView fill3Image;

	public InstructionsScreen(Activity activity, ScreenManager host) {
		this.activity = activity;
		this.host = host;

		Typeface myTypeface = host.getTypeface();
		backArrowButton = (Button) this.activity.findViewById(R.id.backArrowImg);
		backArrowButton.setOnClickListener(new InstructionsBackListener(this));
		nextArrowButton = (Button) this.activity.findViewById(R.id.nextArrowImg);
		nextArrowButton.setOnClickListener(new InstructionsNextListener(this));
		buyFullButton = (Button) this.activity.findViewById(R.id.instructionsbuyfullButton);
		buyFullButton.setTypeface(myTypeface);
		buyFullButton.setOnClickListener(new InstructionsBuyListener(this));

		largeText = (TextView) this.activity.findViewById(R.id.largeTB);
		mediumText = (TextView) this.activity.findViewById(R.id.mediumTB);
		smallText = (TextView) this.activity.findViewById(R.id.smallTB);
		toyImage = (ImageView) this.activity.findViewById(R.id.toyImg);
		monster1Image = (ImageView) this.activity.findViewById(R.id.monster1Img);
		monster2Image = (ImageView) this.activity.findViewById(R.id.monster2Img);
		toy1Image = (ImageView) this.activity.findViewById(R.id.toy1Img);
		toy2Image = (ImageView) this.activity.findViewById(R.id.toy2Img);
		fill1Image = (ImageView) this.activity.findViewById(R.id.fill1img);
		fill2Image = (ImageView) this.activity.findViewById(R.id.fill2img);
		fill3Image = (ImageView) this.activity.findViewById(R.id.fill3img);

		ScreenScaler.scaleButton(backArrowButton);
		ScreenScaler.scaleButton(nextArrowButton);
		ScreenScaler.scaleButton(buyFullButton);

		ScreenScaler.scaleTextView(largeText);
		ScreenScaler.scaleTextView(mediumText);
		ScreenScaler.scaleTextView(smallText);
		ScreenScaler.scaleImageView(toyImage);

		ScreenScaler.scaleImageView(monster1Image);
		ScreenScaler.scaleImageView(toy1Image);

		ScreenScaler.scaleImageView(monster2Image);
		ScreenScaler.scaleImageView(toy2Image);

		ScreenScaler.scaleImageView(fill1Image);
		ScreenScaler.scaleImageView(fill2Image);
		ScreenScaler.scaleImageView(fill3Image);

	}

	/**
	 * page starts at 1 and pageCount at 9. reset lowers pageCount to 5, so after it nextPage hands
	 * off to the host on the step from page 5.
	 */
	int page = 1;
	int pageCount = 9;

	/**
	 * Each view's visibility depends only on page. Page 5 shows the medium text, monster1, toy1,
	 * fill1 and the buy button. Pages 6 and 7 add monster2, toy2, fill2 and fill3 but hide the buy
	 * button. Page 0 matches no range, so only the back arrow shows.
	 */
	private void updatePage() {
		backArrowButton.setVisibility((page == 1) ? View.INVISIBLE
				: View.VISIBLE);
		largeText.setVisibility(
				((page == 1) || (page >= 8)) ? View.VISIBLE : View.INVISIBLE);
		mediumText.setVisibility(
				((page >= 4) && (page < 8)) ? View.VISIBLE : View.INVISIBLE);
		smallText.setVisibility(((page == 2) || (page == 3)) ? View.VISIBLE
				: View.INVISIBLE);

		toyImage.setVisibility((page == 3) ? View.VISIBLE : View.INVISIBLE);

		monster1Image.setVisibility(
				((page >= 4) && (page < 8)) ? View.VISIBLE : View.INVISIBLE);
		toy1Image.setVisibility(
				((page >= 4) && (page < 8)) ? View.VISIBLE : View.INVISIBLE);

		monster2Image.setVisibility(
				((page >= 6) && (page < 8)) ? View.VISIBLE : View.INVISIBLE);
		toy2Image.setVisibility(
				((page >= 6) && (page < 8)) ? View.VISIBLE : View.INVISIBLE);

		fill1Image.setVisibility(
				((page >= 5) && (page < 8)) ? View.VISIBLE : View.INVISIBLE);
		fill2Image.setVisibility(
				((page >= 6) && (page < 8)) ? View.VISIBLE : View.INVISIBLE);
		fill3Image.setVisibility(
				((page >= 6) && (page < 8)) ? View.VISIBLE : View.INVISIBLE);
		buyFullButton.setVisibility((page == 5) ? View.VISIBLE
				: View.INVISIBLE);

		// update the text based on page
		if (page == 1) {
			// Each branch writes to the one text box made visible on that page; page 0 or a value
			// above 9 matches no branch and leaves every text as it was.
			largeText.setText(R.string.Instructions1);
		} else if (page == 2) {
			smallText.setText(R.string.Instructions2);
		} else if (page == 3) {
			smallText.setText(R.string.Instructions3);
		} else if (page == 4) {
			mediumText.setText(R.string.Instructions4);
		} else if (page == 5) {
			// Page 5 shows the buy-full message in place of an instruction, which matches the buy
			// button being visible only on that page.
			mediumText.setText(R.string.BuyFullMessage);
		} else if (page == 6) {
			mediumText.setText(R.string.Instructions6);
		} else if (page == 7) {
			mediumText.setText(R.string.Instructions7);
		} else if (page == 8) {
			largeText.setText(R.string.Instructions8);
		} else if (page == 9) {
			largeText.setText(R.string.Instructions9);
		}
	}

	public void reset() {
		// After this, stepping past page 5 triggers the hand-off in nextPage.
		pageCount = 5;
		buyFullButton.setVisibility(View.INVISIBLE);
		page = 1;
		updatePage();
	}

	public void nextPage() {
		GameEngine.getInstance().getAudio().playSound(1);
		// The increment happens before the check. On the last page (5 after reset), page becomes
		// 6, the host switches screens, and updatePage still runs with 6; page is not set back
		// here.
		page += 1;
		if (page > pageCount) {
			GameSettings settings = (GameSettings) GameEngine.getInstance().getSettings();
			// When the tutorial setting is on, it is cleared through hideTutorial and onEnter
			// before the game starts. This is the path MainMenuScreen.onStart routes through when
			// isShowTutorial is true.
			if (settings.isShowTutorial()) {
				settings.hideTutorial();
				settings.onEnter();
				host.showInGame();
			} else {
				host.showAbout();
			}
		}
		updatePage();
	}

	public void previousPage() {
		GameEngine.getInstance().getAudio().playSound(1);
		page -= 1;
		page = Math.max(page, 0); // don't go back beyond page 0
		updatePage();
	}

	public void buyFull() {
		// Unlike the arrows, this plays no sound and leaves the page unchanged.
		Dialogs.showBuyFull(activity);
	}
}
