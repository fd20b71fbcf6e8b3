/*
 * Broadcasts the badge count under the "BadgeCount" extra to whatever receiver listens for this
 * action.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.Intent;

public final class BadgeUtil {

    public static void sendBadgeCount(Context context, int count) {
        Intent intent = new Intent("com.veldania.priritor.utils.BadgeBroadcastReceiver");
        intent.putExtra("BadgeCount", count);
        context.sendBroadcast(intent);
    }
}
