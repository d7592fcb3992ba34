/*
 * Returns the tapped app to the caller. The row's ResolveInfo supplies its package name under
 * intentAction and its label under action_name, and the activity then finishes with RESULT_OK.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AppItemClickListener implements OnItemClickListener {
	private final AppChooserActivity activity;
	
	AppItemClickListener(final AppChooserActivity a_activity) {
		activity = a_activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final Intent toReturn = new Intent();
		// The position indexes allApps, which is the list the adapter shows, so it still matches
		// after filtering.
		toReturn.putExtra("intentAction", ((ResolveInfo) activity.allApps.get(position)).activityInfo.packageName);
		toReturn.putExtra("action_name", ((ResolveInfo) activity.allApps.get(position)).loadLabel(activity.getPackageManager()).toString());
		activity.setResult(Activity.RESULT_OK, toReturn);
		activity.finish();
	}
}
