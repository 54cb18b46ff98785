package com.zalrolix.calendar.libcallback;

/** Where the calendar library reaches the app's cart; the app sets callback at start. */
public class CALCartHelper {
    public interface ICALCartCallback {
    }

    public static ICALCartCallback callback;
}
