/*
 * Holds the logic shared by six DashClock extensions. Each extension calls buildExtensionData with
 * its own number, which reads that number's SharedPreferences file and turns the stored title,
 * text, action type and icon settings into ExtensionData. Each extension class keeps its running
 * instance in a static field set by its constructor and cleared in onDestroy, so refreshAll can
 * push an update to every live extension. createIconUri renders a Drawable to a PNG and returns a
 * FileProvider URI that the DashClock host can read.
 */
package com.qualeVex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.nordarel.dashclockcustomextension.R;
import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class QualeVex extends DashClockExtension {
	/**
	 * Set by the constructor and null until the service is created or after it is destroyed, so
	 * refreshAll skips extensions that are not running.
	 */
	public static QualeVex instance;
	
	public QualeVex(){
		QualeVex.instance = this;
	}
	
    @Override
    public void onUpdateData(int reason) {

    	ExtensionData extensionData = buildExtensionData(1, this);
    	publishUpdate(extensionData);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	instance = null;
    }
    
    
    /*
     * Statische Methoden
     */

    public static void refreshAll()
    {
    	// onUpdateData is called directly on the caller's thread with reason 0, one extension
    	// after another.
    	if(instance!=null){
    		instance.onUpdateData(0);
    	}
    	if(QualeVex2.instance!=null){
    		QualeVex2.instance.onUpdateData(0);
    	}
    	if(QualeVex3.instance!=null){
    		QualeVex3.instance.onUpdateData(0);
    	}
    	if(QualeVex4.instance!=null){
    		QualeVex4.instance.onUpdateData(0);
    	}
		if(QualeVex5.instance!=null){
			QualeVex5.instance.onUpdateData(0);
		}
		if(QualeVex6.instance!=null){
			QualeVex6.instance.onUpdateData(0);
		}
    }
    
    /**
     * Draws the drawable scaled to a 128 by 128 ARGB bitmap and writes it to
     * files/cache/icons/icon<index>.png, replacing any earlier icon with the same index. The
     * DashClock host package gets read access to the returned URI. Any exception is logged and
     * null is returned.
     */
    public static Uri createIconUri(int index,
			Context context, Drawable cicon) {
		Uri u = null;
		try {
			File filesDir = new File(context.getFilesDir(), "cache");
			File file = new File(filesDir, "icons");
			// mkdirs creates both the cache and icons directories when they are missing.
			file.mkdirs();
			file = new File(file, "icon"+index+".png");

			OutputStream fos = new FileOutputStream(file);
			Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			cicon.setBounds(0, 0 , canvas.getWidth(), canvas.getHeight());
			cicon.draw(canvas);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			

			u=FileProvider.getUriForFile(context, "com.nordarel.dashclockcustomextension", file);
			context.grantUriPermission("net.nurik.roman.dashclock", u, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} catch (Exception e) {
			Log.e("DashClock custom extension", "Error getting File URI!", e);
			u = null;
		}
		return u;
	}
    
    
    public static ExtensionData buildExtensionData(int id, Context context){
    	// The first extension uses "prefs", the others "prefs" followed by their number
    	SharedPreferences pref=context.getSharedPreferences("prefs"+((id==1) ? "" : id ), Context.MODE_PRIVATE);
		String title = pref.getString("titel", "Title");
		String text = pref.getString("text", "Text");				
		// This fixed web intent is the fallback click action. It is kept when types 0, 1, 4 or 6
		// have an empty intentAction, and the default branch sets it again.
		Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example"));
		String intentAction = pref.getString("intentAction", "");
		int intentActionType = pref.getInt("intentActionType", -1);				
		
		int iconId = R.drawable.world;
		
		
		// Type 0 launches the package named by intentAction, 1 opens a web address, 2 dials, 3
		// sends the custom note action with this id, 4 parses a stored intent URI, 5 composes an
		// email, 6 sends the custom toggle action and 7 the custom lockscreen action. An unset
		// type reads as -1 and falls to the default.
		switch(intentActionType) {
		  case 0: if(!intentAction.isEmpty()) {
			  			action = context.getPackageManager().getLaunchIntentForPackage(intentAction); 
			  			iconId = R.drawable.ic_launcher;
		  			}
		  			break;
		  case 1:  	if(!intentAction.isEmpty()){
			  			if(!intentAction.startsWith("http://") && !intentAction.startsWith("https://")) 
			  				intentAction = "http://"+intentAction;
			  			action = new Intent(Intent.ACTION_VIEW, Uri.parse(intentAction));
			  		}
			  		iconId = R.drawable.world;
			  		break;
		  case 2: action = new Intent( Intent.ACTION_DIAL, Uri.parse("tel:"+intentAction));
		  			iconId=android.R.drawable.ic_btn_speak_now;
		  			break;
		  case 3: iconId=R.drawable.ic_action_edit;
		  			action=new Intent("com.nordarel.dashclockcustomextension.note");
		  			action.putExtra("id",id);
		  			break;
		  case 4: if(!intentAction.isEmpty()){
			  			try {
							// If parsing fails, the error is printed and action keeps the fallback
							// web intent, but the icon still becomes ic_launcher.
							action = Intent.parseUri(intentAction,0);						
						} catch (URISyntaxException e) {							
							e.printStackTrace();
						}
			  			iconId = R.drawable.ic_launcher;
		  			}
		  			break;
		  case 5: action = new Intent(Intent.ACTION_SENDTO);
		  			action.setData(Uri.parse("mailto:"+intentAction));
		  			iconId=R.drawable.ic_action_mail;
		  			break;	
		  case 6: if(!intentAction.isEmpty()){
					  	action=new Intent("com.nordarel.dashclockcustomextension.toggle");		
					  					
					  	action.putExtra("toggle_action", intentAction);
					  					  	
						// The secret_code value from "secret_prefs", or the text "false" when it
						// is absent, is sent as an extra. toggle_screen_off comes from this
						// extension's own file.
						SharedPreferences psp=context.getSharedPreferences("secret_prefs", Context.MODE_PRIVATE);
						
						String secretCode=psp.getString("secret_code", "false");
						
						
						action.putExtra("secret_code", secretCode);
						action.putExtra("toggle_screen_off", pref.getBoolean("toggle_screen_off", false));
						
						iconId = R.drawable.toggle;
						
			  			
		  			}
		  	
		  			break;
		  	case 7:	
		  		
		  		action=new Intent("com.nordarel.dashclockcustomextension.lockscreen");
		  		
		  		SharedPreferences psp=context.getSharedPreferences("secret_prefs", Context.MODE_PRIVATE);
				
				String secretCode=psp.getString("secret_code", "false");
				
				
				action.putExtra("secret_code", secretCode);
		  		
		  		break;	
		 default: action = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example"));				
		}
		
		// A stored icon_id other than -1 replaces the icon chosen by the action type.
		int customIcon=pref.getInt("icon_id",-1);
		if(customIcon!=-1)
			iconId=customIcon;

		ExtensionData data=new ExtensionData()
			.visible(true)
			.status(title)
			.expandedTitle(title)			
			.expandedBody(text)				
			.clickIntent(action);
		// icon_id_benutzen defaults to true. When it is false, the icon comes from the stored
		// icon_uri instead, and the DashClock host is granted read access to that URI.
		if(pref.getBoolean("icon_id_benutzen", true))
		{
			data.icon(iconId);
		}
		else
		{
			Uri u=Uri.parse(pref.getString("icon_uri", ""));		
			data.iconUri(u);
			context.grantUriPermission("net.nurik.roman.dashclock", u, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
				
		return data;
    }    
}
