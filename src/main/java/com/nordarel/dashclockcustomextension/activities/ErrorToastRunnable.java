/*
 * On the UI thread, shows a long toast saying the picked image could not be loaded, followed by
 * the exception's text, in the failing loader's activity.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable {
	private final LoadGalleryIconRunnable parent;
	final Exception error;
	
	ErrorToastRunnable (LoadGalleryIconRunnable a_parent, Exception a_error) {
		parent = a_parent;
		error = a_error;
	}

	@Override
	public void run() {
		Toast.makeText(parent.activity, "Can't load image! Is it too large?\n"+error.toString(), Toast.LENGTH_LONG).show();	
	}
}
