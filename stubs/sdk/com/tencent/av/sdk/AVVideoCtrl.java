// Stand-in for the Tencent AV SDK: the camera; it opens no device, turns cameras on and off as asked and tells the callbacks.
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

public class AVVideoCtrl {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPreviewChangeCallback previewCallback;

    AVVideoCtrl() {
    }

    public void setCameraPreviewChangeCallback(CameraPreviewChangeCallback callback) {
        previewCallback = callback;
    }

    /** The device camera: none here. */
    public Object getCamera() {
        return null;
    }

    /** The thread the camera is driven on. */
    public Object getCameraHandler() {
        return handler;
    }

    /** Turns camera 0 (front) or 1 (back) on or off; the callback is told 0 (done) afterwards. */
    public int enableCamera(final int cameraId, final boolean enable, final EnableCameraCompleteCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (enable && previewCallback != null) {
                    previewCallback.onCameraPreviewChangeCallback(cameraId);
                }
                if (callback != null) {
                    callback.onComplete(enable, 0);
                }
            }
        });
        return 0;
    }

    /** Switches to camera 0 (front) or 1 (back); the callback is told 0 (done) afterwards. */
    public int switchCamera(final int cameraId, final SwitchCameraCompleteCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (previewCallback != null) {
                    previewCallback.onCameraPreviewChangeCallback(cameraId);
                }
                if (callback != null) {
                    callback.onComplete(cameraId, 0);
                }
            }
        });
        return 0;
    }

    /** The beauty filter's strength: no picture is filtered here. */
    public void inputBeautyParam(float value) {
    }

    public void inputWhiteningParam(float value) {
    }

    public interface CameraPreviewChangeCallback {
        void onCameraPreviewChangeCallback(int cameraId);
    }

    public static class EnableCameraCompleteCallback {
        protected void onComplete(boolean enable, int result) {
        }
    }

    public static class SwitchCameraCompleteCallback {
        protected void onComplete(int cameraId, int result) {
        }
    }
}
