/*
 * Supplies the rows of the shortcut chooser. Each row is a newly inflated list_item whose text is
 * the entry's label, loaded from the package manager on every call. Its image is the icon cached
 * in the activity's icons map under the activity class name.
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

class ShortcutAdapter extends ArrayAdapter {
	private List items;
	private final ShortcutChooserActivity activity;
	public ShortcutAdapter(ShortcutChooserActivity a_activity, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		activity = a_activity;
		this.items = objects;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try {
			
			v = activity.getLayoutInflater().inflate(R.layout.list_item, null);
			final ResolveInfo ri = (ResolveInfo) items.get(position);
			final TextView tt = (TextView) v.findViewById(R.id.tvText);
			tt.setText(ri.loadLabel(activity.getPackageManager()));
			final ImageView imgV = (ImageView) v.findViewById(R.id.imgV);
			final Drawable icon = ((Drawable) activity.icons.get(ri.activityInfo.name));
			// An entry with no cached icon keeps the layout's default image. Any exception is
			// printed, and v is returned as it stands.
			if (icon!=null) imgV.setBackground(icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
}
