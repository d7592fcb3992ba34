/*
 * Holds the MainActivity whose billing field is read anew on every click, so that field must be
 * set before the first click.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Each click starts the purchase flow through the activity's billing field.
 */
class ProButtonClickListener implements OnClickListener {
	
	private final MainActivity activity;
	
	ProButtonClickListener (MainActivity a_activity) {
		activity = a_activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.billing.b();
	}
}
