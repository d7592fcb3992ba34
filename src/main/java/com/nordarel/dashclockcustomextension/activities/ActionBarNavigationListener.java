/*
 * Reacts to a pick in the action bar's navigation list by reopening the main screen for the chosen
 * slot, passing it as the "id" extra, then finishing the current screen with a slide animation.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import com.nordarel.dashclockcustomextension.R;

class ActionBarNavigationListener implements ActionBar.OnNavigationListener {
	final MainActivity mainActivity;

	ActionBarNavigationListener(final MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public boolean onNavigationItemSelected(final int itemPosition, final long itemId) {
		// Positions start at zero while slots start at one, so position 2 means slot 3; choosing
		// the slot already shown does nothing.
		int id = itemPosition + 1;
		if (id != MainActivity.slot) {
			mainActivity.billingReleased = true;
			final Intent startIntent = new Intent(mainActivity, MainActivity.class);
			startIntent.putExtra("id", id);
			mainActivity.startActivity(startIntent);
			mainActivity.overridePendingTransition(R.anim.activity_slide_enter_animation,
					R.anim.activity_slide_exit_animation);
			mainActivity.finish();
		}
		return true;
	}
}
