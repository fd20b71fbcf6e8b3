package com.zensarix.sdk;

import android.content.Context;

/**
 * Who this app is to the server: its app id (the app_id setting) and its English name.
 */
public final class AppInfoUtil {
	public static String getAppId(Context context) {
		return context.getString(com.veldania.priritor.R.string.app_id);
	}

	public static String getAppName(Context context) {
		return context.getString(com.veldania.priritor.R.string.app_en_name);
	}

	public static String getPfAppName(Context context) {
		return getAppName(context);
	}

	/** The organisation alias the app's own business feed is listed under: its pfAppName. */
	public static String getOrgaAlias(Context context) {
		return getPfAppName(context);
	}
}
