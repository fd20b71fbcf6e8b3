package com.zensarix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device facts that requests send: the device's identifiers, where the system lets the app read them.
 */
public final class DeviceInfoUtil {

	/** The hardware address; the system hides it from apps, so this is the fixed value it reports. */
	public static String getMac(Context context) {
		return "02:00:00:00:00:00";
	}

	/** The subscriber id, or "" when there is no SIM or no permission to read it. */
	public static String getImsi(Context context) {
		try {
			String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** An id made once for this installation and kept. */
	public static synchronized String getUuid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String uuid = preferences.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			preferences.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}
}
