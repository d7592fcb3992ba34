/*
 * Click handler of the toggle action button; actionToggle is read from the activity per click, so
 * it must be set first.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.view.View;

class ToggleButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	ToggleButtonClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tapped view is ignored and the toggle chooser always opens.
		activity.actionToggle.show();
	}
}
