package com.veldania.priritor.live.utils;

import android.content.Context;

import com.veldania.priritor.R;

/**
 * The app's account with the IM and AV SDKs: the account type and the SDK app id (the resource
 * live_sdk_app_id).
 */
public final class AppConfig {
    public static final int appType = 1;

    private AppConfig() {
    }

    public static int getSdkAppId(Context context) {
        return context.getResources().getInteger(R.integer.live_sdk_app_id);
    }
}
