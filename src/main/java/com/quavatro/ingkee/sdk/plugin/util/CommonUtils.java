/*
 * Static helpers for network state, digit parsing and bitmap loading. parseDigits strips
 * non-digits and hands the rest to parseScaledInt; decodeBitmapFromPath wraps a path as a File for
 * decodeBitmap.
 */
package com.quavatro.ingkee.sdk.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 * 
 */
public class CommonUtils {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Any active network counts, whether or not it is connected yet.
		return ni != null;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isAvailable() && ni.isConnected())
			if (ni.getType() == ConnectivityManager.TYPE_WIFI)
				return true;
		return false;
	}

	/** Strip every non-digit from a string and parse the rest as a scaled int */
	public static int parseDigits(String s) {
		Pattern p = Pattern.compile("[^0-9]"); // Match every character except
												// [0-9] (all digits)
		Matcher m = p.matcher(s);
		String digits = m.replaceAll("").trim();
		return parseScaledInt(digits);
	}

	/** Parse integer and scale it */
	public static int parseScaledInt(String s) {
		// Empty input is handled before Integer.valueOf, which would throw on it; a digit string
		// beyond int range still throws NumberFormatException.
		int i = s.length() == 0 ? 0 : Integer.valueOf(s);
		// Strings under four digits are scaled as if padded with zeros to four: "5" gives 5000,
		// "12" gives 1200, "123" gives 1230; four or more digits are returned as parsed.
		switch (s.length()) {
		case 0:
			return 0;
		case 1:
			return i * 1000;
		case 2:
			return i * 100;
		case 3:
			return i * 10;
		default:
			return i;
		}
	}

	public static Bitmap decodeBitmapFromPath(final String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		return decodeBitmap(file);
	}

	/**
	 * Returns null when the file is missing, cannot be decoded, or reading runs out of memory; the
	 * stream is closed in every case.
	 */
	public static Bitmap decodeBitmap(final File file) {
		Bitmap bitmap = null;
		FileInputStream input = null;
		try {
			if (!file.exists()) {
				return bitmap;
			}
			input = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

}
