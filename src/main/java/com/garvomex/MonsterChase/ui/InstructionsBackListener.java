/*
 * Forwards every click on the instructions back arrow to InstructionsScreen.previousPage; the
 * clicked view itself is ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class InstructionsBackListener extends NoOpClickListener {
	final InstructionsScreen owner;

	InstructionsBackListener(InstructionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.previousPage();
	}
}
