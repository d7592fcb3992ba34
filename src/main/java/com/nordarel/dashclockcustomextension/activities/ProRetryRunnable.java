/*
 * Task that, when run, calls b() on the billing object of the listener's main screen.
 */
package com.nordarel.dashclockcustomextension.activities;

class ProRetryRunnable implements Runnable {
	final ProStatusListener listener;

	ProRetryRunnable(final ProStatusListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.billing.b();
	}
}
