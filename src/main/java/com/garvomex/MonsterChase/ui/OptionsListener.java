/*
 * Forwards every click on the bound view to MainMenuScreen.onOptions; the clicked view itself is
 * ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class OptionsListener extends NoOpClickListener {
	final MainMenuScreen owner;

	OptionsListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onOptions();
	}
}
