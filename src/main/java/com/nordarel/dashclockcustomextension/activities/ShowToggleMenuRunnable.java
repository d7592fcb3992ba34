/*
 * Opens the activity's actionToggle menu when built with fromMenu true and does nothing otherwise;
 * actionToggle is read when run.
 */
package com.nordarel.dashclockcustomextension.activities;

class ShowToggleMenuRunnable implements Runnable {
	final MainActivity activity;
	final boolean fromMenu;

	ShowToggleMenuRunnable(final MainActivity activity, final boolean fromMenu) {
		this.activity = activity;
		this.fromMenu = fromMenu;
	}

	@Override
	public void run() {
		// The flag is fixed when the object is built, so a run never rechecks it.
		if (fromMenu) {
			activity.actionToggle.show();
		}
	}
}
