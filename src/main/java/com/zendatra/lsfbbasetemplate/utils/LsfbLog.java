/*
 * Each overload ends in e(tag, msg), so the one isDebug check there gates all output.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.util.Log;

import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * Log.e that writes only while Config.isDebug is true.
 */
public class LsfbLog {
    private static final String TAG = "LsfbLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Class<?> clazz, String msg) {
        e(clazz.getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        if (Config.isDebug) {
            // String.valueOf prints a null msg as null.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(Throwable throwable) {
        // The stack trace text is built even when debug is off.
        e(TAG, Log.getStackTraceString(throwable));
    }
}
