/*
 * Reads togglePluginPackage and context from the ToggleMenu at click time, so the page that opens
 * follows whatever that field holds when the button is pressed.
 */
package com.nordarel.dashclockcustomextension;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Download button of the install dialog: opens the toggle plugin's store page.
 */
class DownloadPluginListener implements DialogInterface.OnClickListener {
	final ToggleMenu toggleMenu;

	DownloadPluginListener(final ToggleMenu toggleMenu) {
		this.toggleMenu = toggleMenu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + toggleMenu.togglePluginPackage));
		// Keeps the store activity out of the back stack once the user leaves it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		toggleMenu.context.startActivity(intent);
	}
}
