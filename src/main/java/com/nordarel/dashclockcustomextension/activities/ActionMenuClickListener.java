/*
 * Reads actionMenu from the activity on every click, so that field must be assigned before the
 * first tap.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.view.View;

class ActionMenuClickListener implements View.OnClickListener {
	final MainActivity activity;

	ActionMenuClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tapped view is ignored. Any view using this listener opens the same menu.
		activity.actionMenu.show();
	}
}
