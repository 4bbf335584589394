/*
 * Forwards each checked-state change of the music checkbox to the owning options screen, which
 * ignores it while its checkboxes are being filled from settings.
 */
package com.garvomex.MonsterChase.ui;

import android.widget.CompoundButton;

import com.garvomex.MonsterChase.CheckChangeListener;

final class MusicCheckListener extends CheckChangeListener
{
    final OptionsScreen owner;

    MusicCheckListener(OptionsScreen owner)
    {
        this.owner = owner;
    }

    @Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        owner.setMusicEnabled(isChecked);
    }
}
