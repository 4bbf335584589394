/*
 * Button listener for a rating prompt: it starts a view intent for the store page of the running
 * package, so the lite build opens its own page, then dismisses the dialog it belongs to.
 */
package com.garvomex.MonsterChase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page, then dismisses the given dialog.
 */
final class RateClickListener extends NoOpClickListener {
    private final Activity activity;
    private final Dialog dialog;

    RateClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(final View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        // The dialog is dismissed after the intent is sent, so the prompt is gone when the user
        // comes back.
        dialog.dismiss();
    }
}
