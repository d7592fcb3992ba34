/*
 * Supplies the rows of the app chooser's list. For each ResolveInfo in the backing list it
 * inflates a list_item row and fills its text and image from the activity's labelMap and iconMap,
 * both keyed by package name.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarel.dashclockcustomextension.R;

import java.util.List;

class AppAdapter extends ArrayAdapter {
	private List items;
	private final AppChooserActivity activity;
	public AppAdapter(AppChooserActivity a_activity, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		activity = a_activity;
		this.items = objects;
	}
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		try {

			// A fresh row is inflated on every call, so convertView is never reused. Any exception
			// while filling the row is printed, and v is returned as it stands.
			v = activity.getLayoutInflater().inflate(R.layout.list_item, null);
			final ResolveInfo info = (ResolveInfo) items.get(position);
			final TextView tt = (TextView) v.findViewById(R.id.tvText);
			tt.setText((CharSequence) activity.labelMap.get(info.activityInfo.packageName));
			final ImageView imgV = (ImageView) v.findViewById(R.id.imgV);
			final Drawable drawable = (Drawable) activity.iconMap.get(info.activityInfo.packageName);
			if (drawable != null) { 
				imgV.setBackground(drawable); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
}
