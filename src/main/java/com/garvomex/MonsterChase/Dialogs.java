/*
 * Shows the lite build's offer to buy the full version as an alert dialog. The same object is the
 * click listener for the positive button, and on a click it sends a view intent for the full app's
 * store page through the activity it was built with.
 */
package com.garvomex.MonsterChase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garvomex.MonsterChaseLite.R;

/**
 * The lite build's buy-full dialog. Its positive button opens the full version's store page, the
 * other one closes it.
 */
public final class Dialogs implements DialogInterface.OnClickListener {
	private final Activity activity;

	/**
	 * Private, so instances only come from showBuyFull, each tied to the activity that showed the
	 * dialog.
	 */
	private Dialogs(Activity activity) {
		this.activity = activity;
	}

	public static void showBuyFull(Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage(R.string.BuyFullMessage)
				.setPositiveButton(android.R.string.ok, new Dialogs(activity))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	public static void show(Activity activity) {
		showBuyFull(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is not checked, because this listener is registered only on the
		// positive button.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.garvomex.MonsterChase")));
	}
}
