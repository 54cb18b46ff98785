package com.zalrolix.calendar.tools;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

/**
 * The calendar's log: debug lines under one tag, and caught exceptions passed on to the
 * app's exception logger.
 */
public class CALMyLog {
    private static final String TAG = "CALENDAR";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void sendExceptionToGA(Exception e) {
        LoggerUtil.logException(e);
    }
}
