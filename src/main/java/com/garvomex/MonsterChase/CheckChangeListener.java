/*
 * Handles check changes on a compound button by ignoring every change.
 */
package com.garvomex.MonsterChase;

import android.widget.CompoundButton;

public class CheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

}
