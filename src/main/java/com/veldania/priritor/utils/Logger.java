/*
 * Gates Android log calls behind a flag read once from UrlConfig.isTest() when the class loads, so
 * every level is silent outside a test configuration.
 */
package com.veldania.priritor.utils;

import android.util.Log;

import com.veldania.priritor.net.UrlConfig;

import java.util.HashMap;

public final class Logger {
    private static final boolean debugEnabled = UrlConfig.isTest();

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * A shared, public HashMap with no synchronization; callers that use it from several threads
     * must synchronize it themselves.
     */
    public static HashMap<String, Long> timestamps = new HashMap<String, Long>();


}
