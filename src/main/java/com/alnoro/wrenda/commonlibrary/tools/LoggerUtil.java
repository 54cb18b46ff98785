package com.alnoro.wrenda.commonlibrary.tools;

/**
 * Logs caught exceptions and debug lines.
 */
public final class LoggerUtil {
    /** Debug logging switch. */
    public static volatile boolean enabled = true;

    private LoggerUtil() {
    }

    public static void logException(Throwable e) {
        logException("exception:", e);
    }

    public static void logException(String msg, Throwable e) {
        android.util.Log.e("LoggerUtil", String.valueOf(msg), e);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
