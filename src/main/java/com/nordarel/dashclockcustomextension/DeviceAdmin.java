package com.nordarel.dashclockcustomextension;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component that LockScreenActivity needs for lockNow. Its force-lock policy is
 * in res/xml/device_admin.xml.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
