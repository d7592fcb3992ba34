/*
 * Stores whether the user is pro on the main screen and shows the icon preview only to users who
 * are not pro.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.nordarel.dashclockcustomextension.R;

class ProStatusListener implements com.b.a.s {
	final MainActivity activity;

	ProStatusListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(boolean isPro) {
		activity.isPro = isPro;
		// Slots above 3 require pro: pro users get their settings loaded, while others see a
		// notice and ProRetryRunnable runs one second later.
		if (MainActivity.slot > 3) {
			if (isPro) {
				activity.loadSettings();
			} else {
				new Handler().postDelayed(new ProRetryRunnable(this), 1000);
				Toast.makeText(activity, activity.getResources().getText(R.string.extension_pro),
						Toast.LENGTH_LONG).show();
			}
		}
		if (activity.iconPreview != null) {
			activity.iconPreview.setVisibility(isPro ? View.INVISIBLE : View.VISIBLE);
		}
	}
}
