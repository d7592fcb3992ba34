/*
 * Shows a rate-the-app dialog with no, yes and later buttons, each handled by a listener that uses
 * this runnable's preference editor, and pops the dialog in with a scale animation.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.nordarel.dashclockcustomextension.R;

class RateAppDialogRunnable implements Runnable {
	final MainActivity activity;
	final SharedPreferences.Editor editor;

	RateAppDialogRunnable(final MainActivity activity, final SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.rateApp)
		.setNegativeButton(android.R.string.no, new RateNoClickListener(this))
		.setPositiveButton(R.string.rateApp_yes, new RateYesClickListener(this))
		.setNeutralButton(R.string.rateApp_later, new RateLaterClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();

		// The window's decor view starts at zero scale and grows to full size; the overshoot
		// interpolator carries it slightly past 1 before it settles.
		View dialogView = dialog.getWindow().getDecorView();
		dialogView.setScaleX(0);
		dialogView.setScaleY(0);
		dialogView.animate().scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator(1.f));

	}
}
