package com.veldania.priritor.live.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The app and device as the live API is told them, the soft keyboard, and number parsing.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** "package/version/Android release/model", e.g. "com.example/1.0/9/Pixel". */
    public static String getAppInfo(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SxbLog.error("AppInfoUtils", e.toString());
        }
        return context.getPackageName() + "/" + version + "/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
    }

    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(View view) {
        showSoftInput(view.getContext(), view);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the view and brings up the keyboard for it. */
    public static void requestInputFocus(View view) {
        showSoftInput(view);
    }

    /** The number in the text, 0 when it is none. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
