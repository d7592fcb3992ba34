/*
 * Finishing at once drops this screen from the back stack, so going back from the settings screen
 * never returns here.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher entry: opens the settings of slot 1, which MainActivity needs as its "id" extra.
 */
public class StartActivity extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class).putExtra("id", 1));
		finish();
	}
}
