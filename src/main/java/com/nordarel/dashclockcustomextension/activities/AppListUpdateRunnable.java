/*
 * Runs on the UI thread after the apps have loaded. It wraps allApps in an AppAdapter and stores
 * it on the activity for later refreshes, then shows the list, hides the progress bar and enables
 * searching.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.view.View;

class AppListUpdateRunnable implements Runnable {
	private final LoadAppsRunnable loader;
	
	AppListUpdateRunnable (LoadAppsRunnable a_loader) {
		loader = a_loader;
	}

	@Override
	public void run() {
		loader.activity.adapter = new AppAdapter(loader.activity, loader.activity, android.R.layout.simple_list_item_1, loader.activity.allApps);
		loader.activity.setListAdapter(loader.activity.adapter);
		loader.activity.progressBar.setVisibility(View.INVISIBLE);
		loader.activity.searchBox.setEnabled(true);		
	}
}
