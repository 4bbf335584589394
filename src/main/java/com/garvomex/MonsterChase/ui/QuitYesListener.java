/*
 * Forwards every click on the bound view to QuitConfirmScreen.onYes; the clicked view itself is
 * ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class QuitYesListener extends NoOpClickListener {
	final QuitConfirmScreen owner;

	QuitYesListener(QuitConfirmScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onYes();
	}
}
