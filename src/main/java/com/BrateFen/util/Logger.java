/*
 * Writes SDK messages to the Android log under the single tag Lgame, at debug, info or verbose
 * level.
 */
package com.BrateFen.util;

import android.util.Log;

/**
 * SDK 日志
 */
public class Logger {

    private static final String TAG = "Lgame";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }
}
