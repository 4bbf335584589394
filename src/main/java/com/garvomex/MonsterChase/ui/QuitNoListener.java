/*
 * Forwards every click on the bound view to QuitConfirmScreen.onNo; the clicked view itself is
 * ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class QuitNoListener extends NoOpClickListener {
	final QuitConfirmScreen owner;

	QuitNoListener(QuitConfirmScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onNo();
	}
}
