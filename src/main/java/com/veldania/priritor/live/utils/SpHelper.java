package com.veldania.priritor.live.utils;

import android.content.Context;

/**
 * Numbers the live module keeps across starts (SharedPreferences "live_sp").
 */
public final class SpHelper {
    private static SpHelper instance;

    private SpHelper() {
    }

    public static synchronized SpHelper getInstance() {
        if (instance == null) {
            instance = new SpHelper();
        }
        return instance;
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("live_sp", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
