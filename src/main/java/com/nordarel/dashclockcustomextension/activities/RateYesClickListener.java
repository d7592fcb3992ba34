/*
 * Positive button of the rating prompt, using the activity and the editor held by the
 * RateAppDialogRunnable that built it.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.DialogInterface;

class RateYesClickListener implements DialogInterface.OnClickListener {
	final RateAppDialogRunnable dialogRunnable;

	RateYesClickListener(final RateAppDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface d, int i) {
		// Opens the store page and, like No, stores -1 so the prompt stops.
		dialogRunnable.activity.onRateClicked(null);
		dialogRunnable.editor.putInt("ratingCount", -1);
		// commit writes before it returns, so the -1 is stored when the click ends.
		dialogRunnable.editor.commit();
	}
}
