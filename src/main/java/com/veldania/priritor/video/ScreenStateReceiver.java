package com.veldania.priritor.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its callback when the screen goes off.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    public interface ScreenCallback {
        void onScreenOff();
    }

    private final Context context;
    private ScreenCallback callback;
    private boolean registered;

    public ScreenStateReceiver(Context context) {
        this.context = context;
    }

    public void setCallback(ScreenCallback callback) {
        this.callback = callback;
    }

    public void register() {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            callback.onScreenOff();
        }
    }
}
