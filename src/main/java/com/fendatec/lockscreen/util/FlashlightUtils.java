/*
 * Turns the torch on and off through one camera held in a static field shared by all three
 * methods. openFlashlight reuses that camera if it is already open, and closeFlashlight must be
 * called to release it.
 */
package com.fendatec.lockscreen.util;

import android.hardware.Camera;

/**
 * The torch below M, through the old camera API.
 */
public final class FlashlightUtils {
    private static Camera camera;

    /**
     * The opened camera with its torch on, or null when it can't be had.
     */
    public static Camera openFlashlight() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
            return camera;
        } catch (Exception e) {
            // Releases a camera opened before the failure; when Camera.open itself threw, the
            // field is still null and nothing happens.
            closeFlashlight();
            return null;
        }
    }

    public static void closeFlashlight() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public static boolean isFlashlightOn() {
        // Tracks only that a camera is held, not which flash mode is set.
        return camera != null;
    }
}
