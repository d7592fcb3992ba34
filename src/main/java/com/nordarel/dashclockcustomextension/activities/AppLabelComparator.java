/*
 * Orders ResolveInfo entries alphabetically by the label the package manager loads for each,
 * ignoring case, so "camera" sorts before "Clock". compare only casts both arguments and hands
 * them to compareLabels.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public class AppLabelComparator implements Comparator
{
	private final AppChooserActivity activity;
	
	public AppLabelComparator(final AppChooserActivity a_activity) {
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
