/*
 * When "no" is pressed, stores -1 as "ratingCount" through the dialog's shared editor, a value
 * distinct from the 0 written for "later", and commits it.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.DialogInterface;

class RateNoClickListener implements DialogInterface.OnClickListener {
	final RateAppDialogRunnable dialogRunnable;

	RateNoClickListener(final RateAppDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface d, int i) {
		dialogRunnable.editor.putInt("ratingCount", -1);
		dialogRunnable.editor.commit();
	}
}
