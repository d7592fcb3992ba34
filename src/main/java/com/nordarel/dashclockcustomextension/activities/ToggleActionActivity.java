/*
 * Relays a toggle request only when the caller's secret_code extra equals the one stored in
 * secret_prefs. It finishes without showing anything and broadcasts the toggle_action extra with
 * FLAG_INCLUDE_STOPPED_PACKAGES, so stopped receivers still get it. If toggle_screen_off is set,
 * it also starts the lockscreen activity with the stored code.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class ToggleActionActivity extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SharedPreferences prefs = getSharedPreferences("secret_prefs", MODE_PRIVATE);
		final String secretCode = prefs.getString("secret_code", "leer");
		if (secretCode.equals(getIntent().getExtras().getString("secret_code", ""))) {
			setVisible(false);
			finish();
			final Intent toggleIntent = new Intent();
			toggleIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			toggleIntent.setAction("com.nordarel.toggleplugin.toggleaction");
			toggleIntent.putExtra("toggle_action", getIntent().getStringExtra("toggle_action"));
			sendBroadcast(toggleIntent);

			if (getIntent().getExtras().getBoolean("toggle_screen_off")) {
				startActivity(new Intent("com.nordarel.dashclockcustomextension.lockscreen").putExtra("secret_code", prefs.getString("secret_code", "false")));
			}
		}
	}
}
