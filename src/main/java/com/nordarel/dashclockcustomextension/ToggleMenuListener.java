/*
 * Handles clicks in a ToggleMenu popup and passes the chosen item's label and value to a
 * ToggleListener. Items other than the first go through com.b.a.m.a().isPro() first.
 */
package com.nordarel.dashclockcustomextension;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

class ToggleMenuListener implements PopupMenu.OnMenuItemClickListener{
	final ToggleMenu toggleMenu;
	final Context context;
	final ToggleListener listener;
	ToggleMenuListener(ToggleMenu toggleMenu,Context context,ToggleListener listener){
		this.toggleMenu=toggleMenu;
		this.context=context;
		this.listener=listener;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Only the first toggle is available without the pro version
		if(item.getOrder()>0&& !com.b.a.m.a().isPro())
		{
			Toast.makeText(context,context.getResources().getText(R.string.toggle_pro), Toast.LENGTH_LONG).show();
			com.b.a.m.a().b();
			// Returning false here means the listener is never told about the click.
			return false;
		}
		// getOrder is the array index set when the item was added, so it picks the matching label
		// and value.
		listener.onToggleSelected(toggleMenu.labels[item.getOrder()],toggleMenu.values[item.getOrder()]);
		return true;
	}

}
