/*
 * Asks the main screen to request device-admin rights whenever the watched switch is turned on;
 * turning it off does nothing.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	CheckedChangeListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (isChecked) {
			activity.requestDeviceAdmin();
		}
	}
}
