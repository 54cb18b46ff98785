package com.zalrolix.calendar.libcallback;

/** Holds the callback the running calendar flow reports its end to; null when none is set. */
public class CALStatusManager {
    private static ICALCallback callback;

    public static void setCallback(ICALCallback calCallback) {
        callback = calCallback;
    }

    public static ICALCallback getCallback() {
        return callback;
    }
}
