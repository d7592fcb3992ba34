/*
 * Empties the search box on click, but only while the box is enabled; a disabled box is left
 * unchanged.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.view.View;
import android.view.View.OnClickListener;

class ClearSearchClickListener implements OnClickListener {
	
	private final AppChooserActivity activity;
	
	ClearSearchClickListener (AppChooserActivity a_activity) {
		activity = a_activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.searchBox.isEnabled()) {
			activity.searchBox.setText("");
		}
	}
}
