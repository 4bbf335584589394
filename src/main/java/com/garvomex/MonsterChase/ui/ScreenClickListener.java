package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

/**
 * Calls owner.buyFull() on every click, whatever view was clicked.
 */
final class ScreenClickListener extends NoOpClickListener {
	final OptionsScreen owner;

	ScreenClickListener(OptionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.buyFull();
	}
	
	
}
