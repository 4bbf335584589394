/*
 * Relays a click to the owning options screen, which advances the game mode, wrapping from the
 * last mode to the first and refreshing both labels.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class NextModeClickListener extends NoOpClickListener
{
    final OptionsScreen owner;

    NextModeClickListener(OptionsScreen owner)
    {
        this.owner = owner;
    }

    @Override
	public final void onClick(View v)
    {
        owner.nextGameMode();
    }
}
