/*
 * Click handler that dismisses the dialog it was built with, whatever view was clicked.
 */
package com.garvomex.MonsterChase;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener extends NoOpClickListener {
    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;            
    }

    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
