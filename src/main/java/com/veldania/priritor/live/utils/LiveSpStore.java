package com.veldania.priritor.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Texts the live module keeps per key across starts (SharedPreferences "live_store"); a missing
 * key reads as "".
 */
public final class LiveSpStore {
    private static LiveSpStore instance;

    private final SharedPreferences preferences;

    private LiveSpStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("live_store", Context.MODE_PRIVATE);
    }

    public static synchronized LiveSpStore getInstance(Context context) {
        if (instance == null) {
            instance = new LiveSpStore(context);
        }
        return instance;
    }

    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
