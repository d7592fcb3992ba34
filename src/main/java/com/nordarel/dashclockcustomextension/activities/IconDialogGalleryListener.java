/*
 * Negative button of IconChooserActivity's custom icon dialog; proUnlocked is read from the
 * activity at click time.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class IconDialogGalleryListener implements DialogInterface.OnClickListener {
	private final IconChooserActivity activity;
	
	IconDialogGalleryListener (IconChooserActivity a_activity) {
		activity = a_activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// With pro unlocked this opens the gallery picker. Otherwise it returns icon id -1, the id
		// of the default entry.
		if (activity.proUnlocked) {
			// The chooser stays open here and finishes later, once the picked image has been
			// handled, which the tests wait for.
			activity.pickImageFromGallery();
		} else {
			com.b.a.m.a().b(); 
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("icon_mode", "id").putExtra("icon_id", -1)); activity.finish();
		}
	}
}
