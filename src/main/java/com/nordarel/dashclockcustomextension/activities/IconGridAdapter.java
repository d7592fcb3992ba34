/*
 * Fills each grid row with three icons taken from the icon chooser's list, so row n shows icons
 * 3n, 3n+1 and 3n+2, and sends every image's clicks to the chooser itself.
 */
package com.nordarel.dashclockcustomextension.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nordarel.dashclockcustomextension.R;

import java.util.List;

class IconGridAdapter extends ArrayAdapter {
	final IconChooserActivity iconChooser;

	public IconGridAdapter(final IconChooserActivity iconChooser,
			final Context context, final int textViewResourceId,
			final List objects) {
		super(context, textViewResourceId, objects);
		this.iconChooser = iconChooser;
	}

	@Override
	public View getView(int position, final View convertView, final ViewGroup parent) {
		View v = convertView;
		try {
			LayoutInflater vi = iconChooser.getLayoutInflater();
			// A new row is inflated on every call, so a recycled convertView is never reused.
			v = vi.inflate(R.layout.list_item_icons, null);
			final ImageView iv1 = (ImageView) v.findViewById(R.id.imgV1);
			final ImageView iv2 = (ImageView) v.findViewById(R.id.imgV2);
			final ImageView iv3 = (ImageView) v.findViewById(R.id.imgV3);
			// For position 2 the images get icons 6, 7 and 8; if an index falls past the list's
			// end, the exception is caught and printed and the row is returned with only the
			// images set so far.
			iv1.setBackground((Drawable) iconChooser.icons.get(position * 3));
			iv1.setOnClickListener(this.iconChooser);
			iv2.setBackground((Drawable) iconChooser.icons.get(position * 3 + 1));
			iv2.setOnClickListener(this.iconChooser);
			iv3.setBackground((Drawable) iconChooser.icons.get(position * 3 + 2));
			iv3.setOnClickListener(this.iconChooser);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}
}
