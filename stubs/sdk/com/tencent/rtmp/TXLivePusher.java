// Stand-in for Tencent LiteAV: the pusher with its camera; it captures and sends nothing, and reports connected (1001) and push begun (1002) for an rtmp address.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private boolean frontCamera = true;
    private String pushUrl;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
        frontCamera = config.frontCamera;
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    /** 0 and the connected and push begun events for an rtmp address; -1 otherwise. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        pushUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(TXLiveConstants.PUSH_EVT_CONNECT_SUCC);
                report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN);
            }
        });
        return 0;
    }

    public void stopPusher() {
        pushUrl = null;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    /** The address being pushed to, null while not pushing. */
    public String getPushUrl() {
        return pushUrl;
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean setBeautyFilter(int beauty, int whitening) {
        return true;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** Only the back camera has a flash. */
    public boolean turnOnFlashLight(boolean on) {
        return !frontCamera;
    }

    private void report(int event) {
        if (listener != null && pushUrl != null) {
            Bundle param = new Bundle();
            param.putString("EVT_DESCRIPTION", "");
            listener.onPushEvent(event, param);
        }
    }
}
