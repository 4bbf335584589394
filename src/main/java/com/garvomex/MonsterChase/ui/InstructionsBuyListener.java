/*
 * Forwards every click on the instructions buy button to InstructionsScreen.buyFull; the clicked
 * view itself is ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class InstructionsBuyListener extends NoOpClickListener {
	final InstructionsScreen owner;

	InstructionsBuyListener(InstructionsScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.buyFull();
	}
}
