/*
 * Builds a popup menu from the "toggles" string array, splitting each entry into a display label
 * and a stored value held in parallel arrays. show opens the menu only when the toggle plugin
 * package is installed; otherwise it offers to download the plugin. labelFor maps a stored value
 * back to its label, and ToggleMenuListener reads the same arrays by menu order.
 */
package com.nordarel.dashclockcustomextension;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import java.util.Arrays;

public class ToggleMenu  {
	Context context;
	final String togglePluginPackage="com.nordarel.toggleplugin";	
	
	public ToggleMenu(){}
	String[] labels, values;
	private PopupMenu menu;
	public ToggleMenu(Context context, View rootView, final ToggleListener listener){
		this.context=context;
		// Each entry has the form "label:value"
		String[] str= context.getResources().getStringArray(R.array.toggles);
		labels=new String[str.length];
		values=new String[str.length];
		for (int i = 0; i < str.length; i++) {
			// For an entry "Wifi:wifi" the label is "Wifi" and the value is "wifi". With a second
			// colon, as in "a:b:c", the value is "b" and the rest is dropped.
			String[] p = str[i].split(":");
			labels[i]=p[0];
			values[i]=p[1];
		}
		menu=new PopupMenu(context, rootView);
		for (int i = 0; i < labels.length; i++) {
			// Every item gets id 0. The position i is passed as the order, and ToggleMenuListener
			// uses getOrder as the index into labels and values.
			menu.getMenu().add(0, 0, i, labels[i]);
		}		
		menu.setOnMenuItemClickListener(new ToggleMenuListener(this,context,listener));
	}
	public String labelFor(String action){
		try{
			// A value found at index i yields labels[i]. A value not in the array yields the
			// chooseAction string.
			int i=Arrays.asList(values).indexOf(action);
			if(i<0)
				return context.getResources().getString(R.string.chooseAction);
			else
				return labels[i];
		}catch(Exception e){
			e.printStackTrace();
			return "Bluetooth";
		}
	}
	public void show(){
		try {
			// getApplicationInfo throws when the plugin package is not installed, which sends
			// control to the download dialog below.
			context.getPackageManager().getApplicationInfo(togglePluginPackage, 0);

			if(menu!=null)
				menu.show();
		} catch (Exception e) {
			new AlertDialog.Builder(context)
				.setTitle(context.getResources().getString(R.string.install_plugin))
				.setMessage(context.getResources().getString(R.string.install_plugin_text))
				.setNegativeButton(context.getResources().getString(R.string.no_thanks),null)
				.setPositiveButton(context.getResources().getString(R.string.download),new DownloadPluginListener(this))
				.show();
		}
	}
	

	
}
