/*
 * Fourth extension: each update publishes the "prefs4" settings through
 * QualeVex.buildExtensionData, and the static instance is set on construction and cleared in
 * onDestroy.
 */
package com.qualeVex;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;

public class QualeVex4 extends DashClockExtension {
	public static QualeVex4 instance;
	public QualeVex4(){
		QualeVex4.instance = this;
	}
    @Override
    public void onUpdateData(int reason) {
    	ExtensionData extensionData = QualeVex.buildExtensionData(4, this);
    	publishUpdate(extensionData);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	instance = null;
    }
    
    
}
