/*
 * Fills the icon chooser's icons list and its iconIds map, which records the resource id behind
 * each drawable. It then posts IconListUpdateRunnable to show them on the UI thread.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.nordarel.dashclockcustomextension.R;

/**
 * Builds the icon list in this order: the use-default entry with id -1, the drawable ids from
 * firstIcon to lastIcon, then world and icon last.
 */
class LoadIconsRunnable implements Runnable {
	final IconChooserActivity activity;
	
	LoadIconsRunnable (IconChooserActivity a_activity) {
		activity = a_activity;
	}

	@Override
	public void run() {
		BitmapDrawable d = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), R.drawable.use_default_icon));
		activity.icons.add(d);
		activity.iconIds.put(d, -1);
		// Every integer id from firstIcon to lastIcon inclusive is decoded as a drawable;
		// intelliscreen_promo and use_default_icon are skipped here.
		for (int i=activity.firstIcon; i<=activity.lastIcon; i++) {
			if (i != R.drawable.intelliscreen_promo && i!= R.drawable.use_default_icon) {
				d = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), i));
				// containsValue leaves out an id already recorded in iconIds, so the loop never
				// adds a second entry for the same id.
				if (!activity.iconIds.containsValue(i)) {
					activity.icons.add(d);
					activity.iconIds.put(d, i);
				}
			}
		}
		d = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), R.drawable.world));		
		activity.icons.add(d);
		activity.iconIds.put(d, R.drawable.world);

		d = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));		
		activity.icons.add(d);
		activity.iconIds.put(d, R.drawable.icon);
		activity.runOnUiThread(new IconListUpdateRunnable(this));
	}
}
