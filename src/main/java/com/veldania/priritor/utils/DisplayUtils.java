package com.veldania.priritor.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen and device facts.
 */
public final class DisplayUtils {

	/** The device's model and screen size, as "model,widthxheight". */
	public static String getDeviceInfo(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return getModelType() + "," + metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static String getModelType() {
		return Build.MODEL;
	}
}
