package com.alnoro.wrenda.commonlibrary.tools.android;

import android.os.SystemClock;

/** Guards against double taps. */
public final class GestureUtil {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    private GestureUtil() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    /** True when the previous click was less than interval ms ago; records this click otherwise. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) return true;
        lastClickTime = now;
        return false;
    }
}
