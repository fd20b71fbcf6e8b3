package com.veldania.priritor.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its callback when the user presses Home, holds it (recent apps) or locks the screen, from
 * the system's close-system-dialogs broadcast.
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String REASON = "reason";
    private static final String REASON_HOME = "homekey";
    private static final String REASON_RECENT = "recentapps";
    private static final String REASON_LOCK = "lock";

    public interface HomeKeyCallback {
        void onHomePressed();

        void onHomeLongPressed();

        void onLockPressed();
    }

    private final Context context;
    private HomeKeyCallback callback;
    private boolean registered;

    public HomeKeyReceiver(Context context) {
        this.context = context;
    }

    public void setCallback(HomeKeyCallback callback) {
        this.callback = callback;
    }

    public void register() {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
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
        String reason = intent.getStringExtra(REASON);
        if (callback == null || reason == null) {
            return;
        }
        if (REASON_HOME.equals(reason)) {
            callback.onHomePressed();
        } else if (REASON_RECENT.equals(reason)) {
            callback.onHomeLongPressed();
        } else if (REASON_LOCK.equals(reason)) {
            callback.onLockPressed();
        }
    }
}
