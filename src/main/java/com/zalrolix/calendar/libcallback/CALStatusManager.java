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

    /** The customer turned the calendar upsell down: the flow ends as cancelled. */
    public static void refuseUpsell() {
        if (callback != null) {
            callback.onCalendarCancel();
        }
    }

    /** The customer left the product page with back. */
    public static void onPDPBack() {
        if (callback != null) {
            callback.onBack();
        }
    }
}
