/*
 * Click handler that stores a true "dontshowagain" flag through the given preferences editor, when
 * one was provided, and then dismisses the dialog.
 */
package com.garvomex.MonsterChase;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainClickListener extends NoOpClickListener {
    private final Dialog dialog;
    private final SharedPreferences.Editor editor;

    DontShowAgainClickListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;            
        this.dialog = dialog;            
    }

    public final void onClick(final View view) {
        if (this.editor != null) {
            editor.putBoolean("dontshowagain", true);
            // commit writes synchronously, so the flag is stored before the dialog closes.
            this.editor.commit();
        }
        
        dialog.dismiss();
    }
}
