package com.veldania.priritor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.priritor.MainApplication;

/**
 * A small key-value cache kept in the app's preferences; each value belongs to a user id (0 for
 * values of no user).
 */
public final class CacheManager {

    private static CacheManager instance;

    private final SharedPreferences preferences;

    private CacheManager(Context context) {
        preferences = context.getSharedPreferences("cache_manager", Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(MainApplication.getInstance());
        }
        return instance;
    }

    private static String key(long userId, String key) {
        return userId + "_" + key;
    }

    public String getString(long userId, String key, String defaultValue) {
        return preferences.getString(key(userId, key), defaultValue);
    }

    public void putString(long userId, String key, String value) {
        preferences.edit().putString(key(userId, key), value).apply();
    }

    public String get(long userId, String key, String defaultValue) {
        return getString(userId, key, defaultValue);
    }

    public void put(long userId, String key, String value) {
        putString(userId, key, value);
    }

    public boolean getBoolean(long userId, String key, boolean defaultValue) {
        return preferences.getBoolean(key(userId, key), defaultValue);
    }

    public void putBoolean(long userId, String key, boolean value) {
        preferences.edit().putBoolean(key(userId, key), value).apply();
    }

    public void putLong(long userId, String key, long value) {
        preferences.edit().putLong(key(userId, key), value).apply();
    }
}
