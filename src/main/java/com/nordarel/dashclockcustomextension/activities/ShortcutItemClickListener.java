/*
 * Opens the tapped shortcut provider. It builds an explicit ACTION_CREATE_SHORTCUT intent for that
 * entry's package and class, keeps the entry as selectedInfo, and starts it with request code 123,
 * which ShortcutChooserActivity checks.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ShortcutItemClickListener implements OnItemClickListener {

	private final ShortcutChooserActivity activity;

	ShortcutItemClickListener (ShortcutChooserActivity a_activity) {
		activity = a_activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final Intent shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT).addCategory(Intent.CATEGORY_DEFAULT);
		final Intent pickIntent = new Intent(shortcutIntent).setComponent(new ComponentName(((ResolveInfo) activity.shortcuts.get(position)).activityInfo.packageName, ((ResolveInfo) activity.shortcuts.get(position)).activityInfo.name));
		// selectedInfo has to be set before the provider returns, because its label becomes the
		// result's action_name.
		activity.selectedInfo = (ResolveInfo) activity.shortcuts.get(position);
		activity.startActivityForResult(pickIntent, 123);
	}
}
