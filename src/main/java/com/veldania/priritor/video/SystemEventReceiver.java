package com.veldania.priritor.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * A receiver of one system broadcast that registers and unregisters itself once each.
 */
public abstract class SystemEventReceiver extends BroadcastReceiver {
    private final Context context;
    private final String action;
    private boolean registered;

    protected SystemEventReceiver(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    public void register() {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(action));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
}
