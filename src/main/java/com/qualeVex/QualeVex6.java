/*
 * Sixth extension: it builds its data from "prefs6" with QualeVex.buildExtensionData, and clears
 * its static instance in onDestroy so refreshAll skips it.
 */
package com.qualeVex;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;

public class QualeVex6 extends DashClockExtension {
	public static QualeVex6 instance;
	public QualeVex6(){
		QualeVex6.instance = this;
	}
    @Override
    public void onUpdateData(int reason) {
    	ExtensionData extensionData = QualeVex.buildExtensionData(6, this);
    	publishUpdate(extensionData);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	instance = null;
    }
}
