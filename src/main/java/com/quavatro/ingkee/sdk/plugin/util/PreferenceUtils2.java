/*
 * Reads and writes one private SharedPreferences file through the application context set by init;
 * before init, reads return defaults and writes are dropped. Writes collect in one shared editor,
 * guarded by a lock, until commit writes them synchronously.
 */
package com.quavatro.ingkee.sdk.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 快速访问SharedPreferences
 */
public class PreferenceUtils2 {
	private static Context appContext;
	private static Object lock = new Object();
	private static SharedPreferences.Editor editor = null;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
	private static SharedPreferences getPreferences() {
		// Null until init runs; callers then fall back to defaults.
		if (appContext == null) {
			return null;
		} else {
			return appContext.getSharedPreferences(
					"inke_plugin_share_preference",
					Context.MODE_PRIVATE);
		}
	}

	public static boolean commit() {
		boolean isSuccess = false;
		try {
			synchronized (lock) {
				if (editor != null) {
					isSuccess = editor.commit();
					// The editor is cleared only on success, so a failed batch stays pending for
					// the next commit.
					if (isSuccess) {
						editor = null;
					}
				}
			}
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}

	public static String getString(String key) {
		return getString(key, "");
	}

	public static String getString(String key, String defaultValue) {
		SharedPreferences sp = getPreferences();
		if (sp != null) {
			return sp.getString(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static void putString(String key, String value) {
		if (appContext != null) {
			synchronized (lock) {
				// Created lazily and shared by putString, remove and putLong, so their edits form
				// one batch.
				if (editor == null) {
					editor = getPreferences().edit();
				}
				editor.putString(key, value);
			}
		}
	}

	public static void remove(String key) {
		if (appContext != null) {
			synchronized (lock) {
				if (editor == null) {
					editor = getPreferences().edit();
				}
				editor.remove(key);
			}
		}
	}

	public static void putLong(String key, long value) {
		if (appContext != null) {
			synchronized (lock) {
				if (editor == null) {
					editor = getPreferences().edit();
				}
				editor.putLong(key, value);
			}
		}
	}

	public static long getLong(String key, long defaultValue) {
		if (appContext != null) {
			// Reads the stored file, so values put but not yet committed are not seen here or by
			// getString.
			return getPreferences().getLong(key, defaultValue);
		} else {
			return defaultValue;
		}
	}
}
