package com.fendatec.lockscreen.service;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraManager;

import com.fendatec.lockscreen.module.lock.LockScreenManager;
import com.fendatec.lockscreen.util.AppSettings;

@TargetApi(23)
final class TorchModeCallback extends CameraManager.TorchCallback {
   final LockService service;

   private TorchModeCallback(LockService service) {
      this.service = service;
   }

   /**
    * The byte parameter is ignored; it only selects this package-visible constructor.
    */
   TorchModeCallback(LockService service, byte unused) {
      this(service);
   }

   @Override
   public final void onTorchModeChanged(String cameraId, boolean enabled) {
      super.onTorchModeChanged(cameraId, enabled);
      LockScreenManager.getInstance().setSlideEnabled(enabled);
      AppSettings.getInstance().setTorchEnabled(enabled);
   }

   @Override
   public final void onTorchModeUnavailable(String cameraId) {
      super.onTorchModeUnavailable(cameraId);
   }
}
