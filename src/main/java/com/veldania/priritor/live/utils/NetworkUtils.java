package com.veldania.priritor.live.utils;

import android.content.Context;

import app.guide.HttpClient;

/**
 * Whether the device is online.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return HttpClient.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
