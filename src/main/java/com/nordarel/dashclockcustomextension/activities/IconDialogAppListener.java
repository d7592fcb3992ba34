/*
 * Positive button of IconChooserActivity's custom icon dialog, the one the tests press to get app
 * mode; both branches end the chooser with RESULT_OK.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class IconDialogAppListener implements DialogInterface.OnClickListener {
	private final IconChooserActivity activity;
	
	IconDialogAppListener (IconChooserActivity a_activity) {
		activity = a_activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// With pro unlocked this returns "app" mode without an id. Otherwise it falls back to icon
		// id -1, the default entry's id.
		if (activity.proUnlocked) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("icon_mode", "app")); activity.finish();
		} else {
			com.b.a.m.a().b(); 
			// The caller tells the two results apart by the icon_mode extra, not by the result
			// code.
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("icon_mode", "id").putExtra("icon_id", -1)); activity.finish();
		}
	}
}
