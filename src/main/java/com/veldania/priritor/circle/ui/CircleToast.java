package com.veldania.priritor.circle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldania.priritor.circle.model.PersonPageParam;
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

    /**
     * Opens the member page (TordatixPersonActivity) of param's viewer, with the USERID, param and
     * from extras it reads.
     */
    public static void openPersonPage(Context context, PersonPageParam param) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.veldania.priritor.tordatix.activity.TordatixPersonActivity");
        intent.putExtra("USERID", String.valueOf(param.getViewerUid()));
        intent.putExtra("param", param);
        intent.putExtra("from", param.getFrom());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** True for a tap that follows the last accepted one too closely. */
    public static boolean isFastDoubleClick() {
        return ClickThrottle.isFastClick();
    }
}
