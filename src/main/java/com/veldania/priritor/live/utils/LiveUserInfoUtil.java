package com.veldania.priritor.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.veldania.priritor.ui.ToastUtils;

import app.live.ui.LiveSessionHelper;

/**
 * The signed-in user's id for the live module, and the messages shown to them.
 */
public final class LiveUserInfoUtil {
    private LiveUserInfoUtil() {
    }

    public static String getUserId() {
        return LiveSessionHelper.getUserId();
    }

    /** Shows a message from the server, under its title when it has one. */
    public static void showMessage(Context context, String message, String title) {
        ToastUtils.showToast(context, TextUtils.isEmpty(title) ? message : title + "\n" + message);
    }

    public static void showMessage(Context context, String message) {
        showMessage(context, message, null);
    }

    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void makeToast(Context context, int resId, int duration) {
        ToastUtils.makeText(context, resId, duration);
    }

    public static void show() {
        ToastUtils.show();
    }
}
