package com.veldania.priritor.live.utils;

import android.content.Context;

import com.veldania.priritor.R;
import com.veldania.priritor.net.UrlConfig;

import app.live.ui.LiveSessionHelper;

/**
 * The coin recharge page of the signed-in user, and the server environment (the resource
 * priritor_interface_env: 0 test, 1 pre-online, 2 online) the live pages pick their addresses by.
 */
public final class RechargeUrlBuilder {
    private RechargeUrlBuilder() {
    }

    public static String buildRechargeUrl(Context context) {
        return UrlConfig.HOST + "live/recharge?userId=" + LiveSessionHelper.getUserId() + "&env=" + getEnvType(context);
    }

    public static String getRechargeUrl(Context context) {
        return buildRechargeUrl(context);
    }

    public static int getEnvType(Context context) {
        return Integer.parseInt(context.getString(R.string.priritor_interface_env));
    }

    public static int getRechargeType(Context context) {
        return getEnvType(context);
    }
}
