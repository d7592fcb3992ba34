/*
 * Shows the About dialog when its view is clicked. The app icon is scaled to 80x80 pixels for the
 * dialog's title icon, and the about_dialog layout is inflated as the dialog's body.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;

import com.nordarel.dashclockcustomextension.R;

class AboutClickListener implements OnClickListener {
	private final MainActivity activity;
	
	AboutClickListener (MainActivity a_activity) {
		activity = a_activity;
	}

	@Override
	public void onClick(View v) {
		final Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
		final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, 80, 80, false);
		final BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), scaledBitmap);

		final View aboutView = activity.getLayoutInflater().inflate(R.layout.about_dialog, null);
		
		new AlertDialog.Builder(activity)
		.setTitle(activity.getResources().getString(R.string.about)+" DashClock custom extension")
		.setView(aboutView)
		.setIcon(drawable)
		.setPositiveButton("OK", null)
		.show();

		// The body starts invisible and turned half round; over one second it animates to alpha 1
		// and rotationY 360, so it seems to flip into view face forward.
		aboutView.setAlpha(0);
		aboutView.setRotationY(180);
		aboutView.animate().setDuration(1000).alpha(1).rotationY(360);
	}
}
