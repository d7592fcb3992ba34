/*
 * On the UI thread, wraps the filtered shortcuts list in a ShortcutAdapter, sets it as the
 * chooser's list and hides the progress bar.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.view.View;

class ShortcutListUpdateRunnable implements Runnable {
	private final LoadShortcutsRunnable loader;
	
	ShortcutListUpdateRunnable (LoadShortcutsRunnable a_loader) {
		loader = a_loader;
	}

	@Override
	public void run() {
		loader.activity.setListAdapter(new ShortcutAdapter(loader.activity, loader.activity, android.R.layout.simple_list_item_1, loader.activity.shortcuts));
		loader.activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
