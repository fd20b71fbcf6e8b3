package com.veldania.priritor.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.utils.OrderCacheUtil;

import app.util2.AppUtils;

/**
 * The app's version, channel and device facts that requests send.
 */
public final class AppVersions {
	public static final String versionCode = String.valueOf(AppUtils.getVersionCode(MainApplication.getInstance()));
	public static final String systemVersion = Build.VERSION.RELEASE;

	public static String getVersion() {
		return AppUtils.getVersionName(MainApplication.getInstance());
	}

	public static String getVersionCode() {
		return versionCode;
	}

	public static String getChannel(Context context) {
		return AppUtils.getChannel(context);
	}

	/** The device's id (the Android id: the IMEI is not readable). */
	public static String getImei() {
		return Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The reading text size the pages are given. */
	public static float getFontSize() {
		return OrderCacheUtil.getFontSize(MainApplication.getInstance());
	}

	public static int getScreenWidth() {
		return MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}
}
