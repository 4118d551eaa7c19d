/*
 * Camera torch callback that LockService registers from Marshmallow on. It copies each torch
 * on/off change into the lock screen's torch state and into the saved setting. An unavailable
 * report is only passed to the superclass, so the stored state keeps its last value.
 */
package com.fendatec.lockscreen.service;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.fendatec.lockscreen.module.lock.LockScreenManager;
import com.fendatec.lockscreen.util.AppSettings;

@TargetApi(Build.VERSION_CODES.M)
final class TorchModeCallback extends CameraManager.TorchCallback {
   final LockService service;

   TorchModeCallback(LockService service) {
      this.service = service;
   }

   @Override
   public final void onTorchModeChanged(String cameraId, boolean enabled) {
      super.onTorchModeChanged(cameraId, enabled);
      LockScreenManager.getInstance().setTorchState(enabled);
      AppSettings.getInstance().setTorchOn(enabled);
   }

   @Override
   public final void onTorchModeUnavailable(String cameraId) {
      super.onTorchModeUnavailable(cameraId);
   }
}
