package log;

import android.util.Log;

/**
 * Logging of the network and background work: an error line, or a debug line from a format.
 */
public final class HttpLog {
	private HttpLog() {
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void d(String tag, String format, Object... args) {
		Log.d(tag, String.format(format, args));
	}
}
