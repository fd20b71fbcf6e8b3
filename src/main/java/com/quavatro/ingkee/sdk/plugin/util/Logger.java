/*
 * Each logging method ignores its tag and message, so no output is written.
 */
package com.quavatro.ingkee.sdk.plugin.util;

public class Logger {
	public static void logInfo(String tag, String message) {
	}

	public static void logDebug(String tag, String message) {
	}

	public static void logVerbose(String tag, String message) {
	}
}
