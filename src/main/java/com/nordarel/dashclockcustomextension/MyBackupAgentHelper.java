/*
 * Registers the six SharedPreferences files "prefs" through "prefs6" with Android's backup service
 * so their contents are backed up and restored. onCreate adds one SharedPreferencesBackupHelper
 * for each file.
 */
package com.nordarel.dashclockcustomextension;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyBackupAgentHelper extends BackupAgentHelper {

    // A key to uniquely identify the set of backup data
    private final String prefsName = "prefs";   
    private final String prefs2Name = "prefs2";  
    private final String prefs3Name = "prefs3"; 
    private final String prefs4Name = "prefs4";
    private final String prefs5Name = "prefs5";
    private final String prefs6Name = "prefs6";

    /**
     * Each helper is keyed by its own file name. The names match the files buildExtensionData
     * reads: extension 1 uses "prefs" and extension n uses "prefs" followed by n.
     */
    public void onCreate() {
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, prefsName);
        addHelper(prefsName, helper);
        helper = new SharedPreferencesBackupHelper(this, prefs2Name);
        addHelper(prefs2Name, helper);
        helper = new SharedPreferencesBackupHelper(this, prefs3Name);
        addHelper(prefs3Name, helper);
        helper = new SharedPreferencesBackupHelper(this, prefs4Name);
        addHelper(prefs4Name, helper);
        helper = new SharedPreferencesBackupHelper(this, prefs5Name);
        addHelper(prefs5Name, helper);
        helper = new SharedPreferencesBackupHelper(this, prefs6Name);
        addHelper(prefs6Name, helper);
    }
}
