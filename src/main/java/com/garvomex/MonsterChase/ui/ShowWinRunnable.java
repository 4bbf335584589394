/*
 * Shows the win and ad texts, hides the lose text, and requests a new layout for the ad;
 * GameOverlay.showResult runs it on the UI thread.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

final class ShowWinRunnable implements Runnable {
	final GameOverlay owner;

	ShowWinRunnable(GameOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.winText.setVisibility(View.VISIBLE);
		owner.loseText.setVisibility(View.INVISIBLE);
		owner.adText.setVisibility(View.VISIBLE);
		owner.adText.requestLayout();
	}

}
