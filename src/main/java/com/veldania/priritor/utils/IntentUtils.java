package com.veldania.priritor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.veldania.priritor.MainApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Small device and data helpers: whether an intent can be handled, the SD card, picked images'
 * paths, the status bar and screen, fields of a JSON object, and when each list was last loaded.
 */
public final class IntentUtils {

    /** A list loaded longer ago than this is stale. */
    private static final long STALE_AFTER_MS = 30 * 60 * 1000L;

    private static final Map<String, Long> refreshTimes = new HashMap<String, Long>();

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return isIntentAvailable(context, intent);
    }

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdcard() {
        return isSdcardAvailable();
    }

    /** Whether share menus use their alternate channel lists; nothing in this build switches that on. */
    public static boolean isAlternateMode() {
        return false;
    }

    /** The file path of a picked or captured image, or null when the media store has none. */
    public static String getPathFromUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth(MainApplication.getInstance());
    }

    public static int getJsonInt(JsonObject json, String key, int defaultValue) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? defaultValue : value.getAsInt();
    }

    public static boolean getJsonBoolean(JsonObject json, String key, boolean defaultValue) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? defaultValue : value.getAsBoolean();
    }

    /** Whether the list with this tag was never loaded, or loaded too long ago. */
    public static boolean isStale(String tag) {
        Long time = refreshTimes.get(tag);
        return time == null || System.currentTimeMillis() - time > STALE_AFTER_MS;
    }

    public static void markRefreshed(String tag) {
        refreshTimes.put(tag, System.currentTimeMillis());
    }

    /** Forgets all load times, so every list is stale. */
    public static void clear() {
        refreshTimes.clear();
    }
}
