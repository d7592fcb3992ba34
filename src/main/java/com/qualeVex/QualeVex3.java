/*
 * Third extension: it publishes data built from "prefs3" by QualeVex.buildExtensionData, and its
 * static instance lets QualeVex.refreshAll update it while it runs.
 */
package com.qualeVex;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;

public class QualeVex3 extends DashClockExtension {
	public static QualeVex3 instance;
	public QualeVex3(){
		QualeVex3.instance = this;
	}
    @Override
    public void onUpdateData(int reason) {
    	ExtensionData extensionData = QualeVex.buildExtensionData(3, this);
    	publishUpdate(extensionData);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	instance = null;
    }
    
    
}
