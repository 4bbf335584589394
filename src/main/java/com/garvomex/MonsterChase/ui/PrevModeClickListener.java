/*
 * Relays a click to the owning options screen, which steps the game mode back, wrapping from the
 * first mode to the last.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class PrevModeClickListener extends NoOpClickListener
{
    final OptionsScreen owner;

    PrevModeClickListener(OptionsScreen owner)
    {
        this.owner = owner;
    }

    @Override
	public final void onClick(View v)
    {
        owner.prevGameMode();
    }
}
