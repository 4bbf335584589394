/*
 * Forwards every click on the credits next arrow to CreditsScreen.showSecondPage; the clicked view
 * itself is ignored.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class CreditsNextListener extends NoOpClickListener {
	final CreditsScreen owner;

	CreditsNextListener(CreditsScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showSecondPage();
	}
}
