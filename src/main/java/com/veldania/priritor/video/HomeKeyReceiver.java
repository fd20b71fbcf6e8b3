package com.veldania.priritor.video;

import android.content.Context;
import android.content.Intent;

/**
 * Tells its callback when the user presses Home, holds it (recent apps) or locks the screen, from
 * the system's close-system-dialogs broadcast.
 */
public class HomeKeyReceiver extends SystemEventReceiver {
    private static final String REASON = "reason";
    private static final String REASON_HOME = "homekey";
    private static final String REASON_RECENT = "recentapps";
    private static final String REASON_LOCK = "lock";

    public interface HomeKeyCallback {
        void onHomePressed();

        void onHomeLongPressed();

        void onLockPressed();
    }

    private HomeKeyCallback callback;

    public HomeKeyReceiver(Context context) {
        super(context, Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setCallback(HomeKeyCallback callback) {
        this.callback = callback;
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
