package com.veldania.priritor.live.utils;

import android.util.Log;

/**
 * The live module's log: debug, info and error lines under a tag (d is debug, i is info, e is
 * error).
 */
public final class SxbLog {
    private SxbLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }
}
