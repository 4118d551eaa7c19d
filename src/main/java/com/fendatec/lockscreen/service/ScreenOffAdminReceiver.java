/*
 * Device admin receiver that overrides nothing and keeps every default callback.
 */
package com.fendatec.lockscreen.service;

import android.app.admin.DeviceAdminReceiver;

public class ScreenOffAdminReceiver extends DeviceAdminReceiver {
   public ScreenOffAdminReceiver() {
   }
}
