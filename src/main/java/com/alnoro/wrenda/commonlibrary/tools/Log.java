package com.alnoro.wrenda.commonlibrary.tools;

/**
 * App log: forwards to android.util.Log while logging is on (LoggerUtil.enabled).
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        if (LoggerUtil.enabled) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (LoggerUtil.enabled) android.util.Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (LoggerUtil.enabled) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (LoggerUtil.enabled) android.util.Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        if (LoggerUtil.enabled) android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (LoggerUtil.enabled) android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        if (LoggerUtil.enabled) android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LoggerUtil.enabled) android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    /** A step of a user-visible flow ("Action", "Register push token"): kept even when debug logs are off. */
    public static void s(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
