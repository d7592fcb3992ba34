/*
 * Fifth extension: it publishes data built from "prefs5", and exposes its running instance to
 * QualeVex.refreshAll through a static field.
 */
package com.qualeVex;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;

public class QualeVex5 extends DashClockExtension {
	public static QualeVex5 instance;
	public QualeVex5(){
		QualeVex5.instance = this;
	}
    @Override
    public void onUpdateData(int reason) {
    	ExtensionData extensionData = QualeVex.buildExtensionData(5, this);
    	publishUpdate(extensionData);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	instance = null;
    }
    
}
