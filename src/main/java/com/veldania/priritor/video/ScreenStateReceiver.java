package com.veldania.priritor.video;

import android.content.Context;
import android.content.Intent;

/**
 * Tells its callback when the screen goes off.
 */
public class ScreenStateReceiver extends SystemEventReceiver {

    public interface ScreenCallback {
        void onScreenOff();
    }

    private ScreenCallback callback;

    public ScreenStateReceiver(Context context) {
        super(context, Intent.ACTION_SCREEN_OFF);
    }

    public void setCallback(ScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            callback.onScreenOff();
        }
    }
}
