/*
 * Forwards every click on the bound view to MainMenuScreen.onBuyFull; the clicked view itself is
 * ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class BuyFullListener extends NoOpClickListener {
	final MainMenuScreen owner;

	BuyFullListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onBuyFull();
	}
}
