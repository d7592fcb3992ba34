/*
 * Takes innerLayout out of its parent RelativeLayout and sets the given background resource on the
 * main activity's icon button. Both steps change views, which Android allows only on the UI
 * thread.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class RemoveViewRunnable implements Runnable {
	
	private final MainActivity activity;
	private final RelativeLayout layout;
	private final LinearLayout innerLayout;
	private final int backgroundRes;
	
	RemoveViewRunnable (MainActivity a_activity, RelativeLayout a_layout, LinearLayout a_innerLayout, int a_backgroundRes) {
		activity = a_activity;
		layout = a_layout;
		innerLayout = a_innerLayout;
		backgroundRes = a_backgroundRes;
	}

	@Override
	public void run() {
		layout.removeView(innerLayout);
		activity.iconButton.setBackgroundResource(backgroundRes);
	}
}
