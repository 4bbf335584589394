/*
 * Forwards every click on the bound view to MainMenuScreen.onStart; the clicked view itself is
 * ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class StartListener extends NoOpClickListener {
	final MainMenuScreen owner;

	StartListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onStart();
	}
}
