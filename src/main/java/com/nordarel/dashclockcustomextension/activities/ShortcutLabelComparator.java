/*
 * Sorts shortcut providers by loaded label, ignoring case, so "maps" and "Maps" compare equal and
 * "Browser" sorts before "contacts". compare casts its arguments to ResolveInfo and hands them to
 * compareLabels.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public class ShortcutLabelComparator implements Comparator
{
	private final ShortcutChooserActivity activity;

	public ShortcutLabelComparator(final ShortcutChooserActivity a_activity) {
		activity = a_activity;
	}

	public int compareLabels(final ResolveInfo app1, final ResolveInfo app2) {
		return app1.loadLabel(activity.getPackageManager()).toString()
				.compareToIgnoreCase(app2.loadLabel(activity.getPackageManager()).toString());
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareLabels((ResolveInfo) arg0, (ResolveInfo) arg1);
	}
}
