package com.nordarel.dashclockcustomextension.activities;

class ConditionalRunnable implements Runnable {
	final MainActivity activity;
	final boolean enabled;

	ConditionalRunnable(final MainActivity activity, final boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		// The flag is fixed when the object is built, so a run never rechecks it.
		if (enabled) {
			activity.actionToggle.show();
		}
	}
}
