// Stand-in for Tencent LiteAV: how the pusher captures and encodes; only the camera side is kept.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    boolean frontCamera = true;

    public void setAutoAdjustBitrate(boolean auto) {
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setVideoResolution(int resolution) {
    }

    public void setVideoBitrate(int kbps) {
    }

    public void setHardwareAcceleration(boolean enable) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setPauseImg(Bitmap image) {
    }
}
