/*
 * Builds the shortcut chooser's list. It queries every activity that handles
 * ACTION_CREATE_SHORTCUT, sorts them by label, and caches each one's icon by activity class name.
 * It then drops the direct-dial entry and posts ShortcutListUpdateRunnable to show the list on the
 * UI thread.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Collections;

class LoadShortcutsRunnable implements Runnable {
	final ShortcutChooserActivity activity;
	
	LoadShortcutsRunnable (ShortcutChooserActivity a_activity) {
		activity = a_activity;
	}

	@Override
	public void run() {
		final Intent main = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		
		activity.shortcuts = activity.getPackageManager().queryIntentActivities(main, 0);

		Collections.sort(activity.shortcuts, new ShortcutLabelComparator(activity));
		
		// the direct-dial shortcut is left out of the list
		ResolveInfo toRemove = null;
		
		for (int i=0; i<activity.shortcuts.size(); i++) {
			final ResolveInfo ri = (ResolveInfo) activity.shortcuts.get(i);
			activity.icons.put(ri.activityInfo.name, ri.activityInfo.loadIcon(activity.getPackageManager()));
			if ((ri.activityInfo.packageName+ri.activityInfo.name).equals("com.android.contactsalias.DialShortcut")) {
				toRemove = ri;	
			}
		}
		
		// If no entry matched, toRemove stays null and this remove finds nothing to take out.
		activity.shortcuts.remove(toRemove);
		activity.runOnUiThread(new ShortcutListUpdateRunnable(this));
	}
}
