package com.veldania.priritor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.priritor.MainApplication;

/**
 * The app's small settings and cached values, kept in SharedPreferences across starts.
 */
public final class OrderCacheUtil {
	private static OrderCacheUtil instance;
	private static SharedPreferences preferences;

	private OrderCacheUtil() {
	}

	public static synchronized OrderCacheUtil getInstance() {
		if (instance == null) {
			instance = new OrderCacheUtil();
		}
		return instance;
	}

	/** Opens the store of the running application; the app's start calls it. */
	public static void init() {
		preferences = MainApplication.getInstance().getSharedPreferences("order_cache", Context.MODE_PRIVATE);
	}

	private static SharedPreferences preferences() {
		if (preferences == null) {
			init();
		}
		return preferences;
	}

	/** Whether the device is on Wi-Fi. */
	public static boolean isWifi(Context context) {
		return app.guide.HttpClient.isWifi(context);
	}

	public static String getString(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public static String getValue(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public static void putString(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}

	public static void put(String key, String value) {
		putString(key, value);
	}

	public static void put(String key, boolean value) {
		preferences().edit().putBoolean(key, value).apply();
	}

	public static int getInt(String key, int defaultValue) {
		return preferences().getInt(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences().getBoolean(key, defaultValue);
	}

	/** The text size (sp) chosen for reading, 16 when none is. */
	public static float getFontSize(Context context) {
		return preferences().getFloat("FontSize", 16f);
	}

	public static void clear() {
		preferences().edit().clear().apply();
	}
}
