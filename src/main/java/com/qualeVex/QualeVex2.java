/*
 * Second extension: it publishes what QualeVex.buildExtensionData builds from "prefs2", and keeps
 * its live instance in a static field so QualeVex.refreshAll can reach it.
 */
package com.qualeVex;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;

public class QualeVex2 extends DashClockExtension {
	public static QualeVex2 instance;
	public QualeVex2(){
		QualeVex2.instance = this;
	}
    @Override
    public void onUpdateData(int reason) {
    	ExtensionData extensionData = QualeVex.buildExtensionData(2,this);
    	publishUpdate(extensionData);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	instance = null;
    }
}
