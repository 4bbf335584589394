/*
 * Forwards every click on the instructions next arrow to InstructionsScreen.nextPage; the clicked
 * view itself is ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class InstructionsNextListener extends NoOpClickListener {
	final InstructionsScreen owner;

	InstructionsNextListener(InstructionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.nextPage();
	}
}
