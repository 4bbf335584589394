/*
 * Forwards every click on the bound view to MainMenuScreen.onAbout; the clicked view itself is
 * ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class AboutListener extends NoOpClickListener {
	final MainMenuScreen owner;

	AboutListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onAbout();
	}
}
