/*
 * Relays a click to the owning options screen, which lowers the player count by one, wrapping from
 * one to the highest count.
 */
package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.NoOpClickListener;

final class PrevPlayerClickListener extends NoOpClickListener
{
    final OptionsScreen owner;

    PrevPlayerClickListener(OptionsScreen owner)
    {
        this.owner = owner;
    }

    @Override
	public final void onClick(View v)
    {
        owner.prevPlayerCount();
    }
}
