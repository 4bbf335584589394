/*
 * Forwards every click on the credits back arrow to CreditsScreen.showFirstPage; the clicked view
 * itself is ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class CreditsBackListener extends NoOpClickListener {
	final CreditsScreen owner;

	CreditsBackListener(CreditsScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showFirstPage();
	}
}
