package com.veldania.priritor.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts. makeText makes the one held toast and show() shows it; show(context, text)
 * does both. cancel() lets go of the held toast: one already on screen stays until it times out.
 */
public final class ToastUtils {

    private static Toast toast;

    public static void makeText(Context context, CharSequence text, int duration) {
        toast = Toast.makeText(context, text, duration);
    }

    public static void makeText(Context context, int resId, int duration) {
        makeText(context, context.getText(resId), duration);
    }

    public static void makeToast(Context context, CharSequence text, int duration) {
        makeText(context, text, duration);
    }

    public static void show() {
        toast.show();
    }

    public static void show(Context context, CharSequence text, int duration) {
        makeText(context, text, duration);
        show();
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getText(resId), duration);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void cancel() {
        toast = null;
    }

    public static void cancelToast() {
        cancel();
    }

    public static void dismiss() {
        cancel();
    }
}
