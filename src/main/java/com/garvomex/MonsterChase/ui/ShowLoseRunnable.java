/*
 * Shows the lose and ad texts, hides the win text, and requests a new layout for the ad;
 * GameOverlay.showResult runs it on the UI thread.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

final class ShowLoseRunnable implements Runnable {
	final GameOverlay owner;

	ShowLoseRunnable(GameOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.winText.setVisibility(View.INVISIBLE);
		owner.loseText.setVisibility(View.VISIBLE);
		owner.adText.setVisibility(View.VISIBLE);
		owner.adText.requestLayout();
	}

}
