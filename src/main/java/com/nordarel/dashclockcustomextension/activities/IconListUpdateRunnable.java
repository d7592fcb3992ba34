/*
 * Shows the loaded icons on the UI thread and then hides the progress bar.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.view.View;

class IconListUpdateRunnable implements Runnable {
	private final LoadIconsRunnable loader;
	
	IconListUpdateRunnable (LoadIconsRunnable a_loader) {
		loader = a_loader;
	}

	@Override
	public void run() {
		// The adapter gets only the first third of icons: 30 entries give a sublist of 10, and
		// fewer than 3 give none.
		loader.activity.setListAdapter(new IconGridAdapter(loader.activity, loader.activity, android.R.layout.simple_list_item_1, loader.activity.icons.subList(0, loader.activity.icons.size()/3)));
		loader.activity.progressBar.setVisibility(View.INVISIBLE);		
	}
}
