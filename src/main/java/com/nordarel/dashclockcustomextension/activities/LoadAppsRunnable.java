/*
 * Loads the app chooser's data and hands it to the UI thread. It queries every launcher activity,
 * sorts the results by label, and caches each label and icon by package name for the adapter. It
 * then copies the list into allApps and posts AppListUpdateRunnable.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.Collections;

class LoadAppsRunnable implements Runnable {
	final AppChooserActivity activity;
	
	LoadAppsRunnable (AppChooserActivity a_activity) {
		activity = a_activity;
	}

	@Override
	public void run() {
		final PackageManager pm = activity.getPackageManager();
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		activity.shownApps = pm.queryIntentActivities(mainIntent, 0);
		Collections.sort(activity.shownApps, new AppLabelComparator(activity));


		// Two launcher activities in one package share the same map key, so the later one's label
		// and icon replace the earlier one's.
		for (int i = 0; i < activity.shownApps.size(); ++i) {
			final ResolveInfo info = (ResolveInfo) activity.shownApps.get(i);
			final Drawable icon = info.loadIcon(activity.getPackageManager());
			activity.labelMap.put(info.activityInfo.packageName, info
					.loadLabel(activity.getPackageManager()).toString());
			activity.iconMap.put(info.activityInfo.packageName, icon);
		}

		activity.allApps.addAll(activity.shownApps);
		activity.runOnUiThread(new AppListUpdateRunnable(this));		
	}
}
