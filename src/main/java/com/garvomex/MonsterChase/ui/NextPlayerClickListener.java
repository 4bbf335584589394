/*
 * Relays a click to the owning options screen, which raises the player count by one, wrapping from
 * the highest count back to one.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class NextPlayerClickListener extends NoOpClickListener
{
    final OptionsScreen owner;

    NextPlayerClickListener(OptionsScreen owner)
    {
        this.owner = owner;
    }

    @Override
	public final void onClick(View v)
    {
        owner.nextPlayerCount();
    }
}
