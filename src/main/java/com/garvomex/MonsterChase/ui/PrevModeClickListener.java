package com.garvomex.MonsterChase.ui;

import android.view.View;

import com.garvomex.MonsterChase.ScreenClickListener;

/**
 * Previous-mode button handler. The screen does the wrap-around step and label refresh.
 */
final class PrevModeClickListener extends ScreenClickListener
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
