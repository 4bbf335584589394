package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

/**
 * Routes every click on the bound button to InfoMenu.openCredits.
 */
final class CreditsListener extends NoOpClickListener {
	final InfoMenu owner;

	CreditsListener(InfoMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openCredits();
	}
}
