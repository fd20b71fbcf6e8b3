package com.veldania.priritor.live.utils;

import android.content.Context;
import android.hardware.Camera;

/**
 * Whether a camera's picture comes upside down on this device, so the push has to turn it: the
 * back camera normally sits at 90 degrees and the front one at 270.
 */
public final class CameraUtils {
    private CameraUtils() {
    }

    public static boolean backCameraNeedTurnOver(Context context) {
        return orientation(Camera.CameraInfo.CAMERA_FACING_BACK) == 270;
    }

    public static boolean frontCameraNeedTurnOver(Context context) {
        return orientation(Camera.CameraInfo.CAMERA_FACING_FRONT) == 90;
    }

    /** The orientation of the first camera facing that way, -1 when there is none. */
    private static int orientation(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return info.orientation;
            }
        }
        return -1;
    }
}
