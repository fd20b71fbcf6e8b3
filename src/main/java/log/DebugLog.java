package log;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public final class DebugLog {
	private static final String TAG = "debug";

	private DebugLog() {
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}
}
