/*
 * Locks the screen on request when the intent's "secret_code" extra equals the code that
 * MainActivity.loadSettings last stored in "secret_prefs". If this app is not an active device
 * admin, it shows the admin explanation instead. On a match it hides and finishes itself, and on a
 * mismatch it does nothing further.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.widget.Toast;

import com.nordarel.dashclockcustomextension.DeviceAdmin;
import com.nordarel.dashclockcustomextension.R;

public class LockScreenActivity extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The two sides use different fallback values, so a missing stored code and a missing
		// extra don't compare equal.
		if ((getSharedPreferences("secret_prefs", MODE_PRIVATE).getString("secret_code", "leer").equals(getIntent().getExtras().getString("secret_code", ""))))
		{
			DevicePolicyManager policyManager = (DevicePolicyManager)getSystemService(DEVICE_POLICY_SERVICE);
			if (policyManager.isAdminActive(new ComponentName(this, DeviceAdmin.class)))
				policyManager.lockNow();
			else
				Toast.makeText(this, R.string.admin_explanation, Toast.LENGTH_LONG).show();
			// Hiding before finishing keeps the activity from drawing a visible window.
			setVisible(false);
			finish();
		}
	}
}
