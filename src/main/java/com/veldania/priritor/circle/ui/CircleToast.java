package com.veldania.priritor.circle.ui;

import android.content.Context;

import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.ClickThrottle;

/**
 * The circle screens' short toasts, shown through ToastUtils, and their double-tap guard.
 */
public final class CircleToast {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showResText(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    /** True for a tap that follows the last accepted one too closely. */
    public static boolean isFastDoubleClick() {
        return ClickThrottle.isFastClick();
    }
}
