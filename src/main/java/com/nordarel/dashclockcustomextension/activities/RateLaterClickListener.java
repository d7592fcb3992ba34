/*
 * When "later" is pressed, sets the "ratingCount" preference back to 0 through the dialog's shared
 * editor and commits it at once.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.DialogInterface;

class RateLaterClickListener implements DialogInterface.OnClickListener {
	final RateAppDialogRunnable dialogRunnable;

	RateLaterClickListener(final RateAppDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface d, int i) {
		dialogRunnable.editor.putInt("ratingCount", 0);
		dialogRunnable.editor.commit();
	}
}
