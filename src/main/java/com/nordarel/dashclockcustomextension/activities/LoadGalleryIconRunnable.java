/*
 * Turns an image picked from the gallery into the extension's icon. It decodes a reduced copy from
 * the picked Uri and passes it to QualeVex.createIconUri with MainActivity.slot. It then finishes
 * with RESULT_OK, icon_mode gallery and the returned Uri as a string. Any failure is printed and
 * reported through ErrorToastRunnable on the UI thread, and the activity stays open.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.qualeVex.QualeVex;

import java.io.InputStream;

class LoadGalleryIconRunnable implements Runnable {
	final IconChooserActivity activity;
	final Intent data;
	
	LoadGalleryIconRunnable (IconChooserActivity a_activity, Intent a_data) {
		activity = a_activity;
		data = a_data;
	}

	@Override
	public void run() {
		try {
			final Uri imageUri = data.getData();
			InputStream imageStream = activity.getContentResolver().openInputStream(imageUri);
			
			final BitmapFactory.Options opt = new BitmapFactory.Options();
			// Reads the size first, then decodes at the power-of-two scale that keeps each side at
			// most 256 pixels, as the icon is drawn at 128x128.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(imageStream, null, opt);
			imageStream.close();
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = 1;
			// For a 1000x600 image the loop tries 1, 2 and then 4, where 250x150 fits, so
			// inSampleSize ends at 4.
			while (opt.outWidth / opt.inSampleSize > 256 || opt.outHeight / opt.inSampleSize > 256)
				opt.inSampleSize *= 2;
			opt.inPurgeable = true;
			opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
			// The first stream was used up by the bounds pass, so a new one is opened for the real
			// decode.
			imageStream = activity.getContentResolver().openInputStream(imageUri);
			final Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, opt);
			imageStream.close();
			final Uri uri = QualeVex.createIconUri(MainActivity.slot, activity,
					new BitmapDrawable(activity.getResources(), bitmap));
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("icon_mode", "gallery").putExtra("icon_uri", uri.toString()));
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorToastRunnable(this, e));
		}
	}
}
