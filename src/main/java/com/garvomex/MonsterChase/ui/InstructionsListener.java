package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

/**
 * Routes every click on the bound button to InfoMenu.openInstructions.
 */
final class InstructionsListener extends NoOpClickListener {
	final InfoMenu owner;

	InstructionsListener(InfoMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openInstructions();
	}
}
