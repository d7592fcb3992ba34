/*
 * When a toggle is chosen, shows its label on the main screen's button and saves its action under
 * the "intentAction" preference, committing it at once.
 */
package com.nordarel.dashclockcustomextension.activities;

class IntentActionSelectListener implements com.nordarel.dashclockcustomextension.ToggleListener {
	final MainActivity activity;

	IntentActionSelectListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggleSelected(final String toggleLabel, final String toggleAction) {
		activity.toggleButton.setText(toggleLabel);
		activity.prefsEditor.putString("intentAction", toggleAction);
		activity.prefsEditor.commit();
	}
}
