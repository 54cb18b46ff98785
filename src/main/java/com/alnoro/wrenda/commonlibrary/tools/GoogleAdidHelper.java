package com.alnoro.wrenda.commonlibrary.tools;

/**
 * The advertising id of the device and whether ad tracking is limited. The play-services id
 * client is not on this build's class path, so no id is read: the id is empty and tracking
 * counts as limited.
 */
public final class GoogleAdidHelper {
    private static volatile String advertisingId = "";
    private static volatile boolean limitAdTracking = true;

    private GoogleAdidHelper() {
    }

    public static String getGoogleAdvertisingId() {
        return advertisingId;
    }

    public static boolean isIsLimitAdTracking() {
        return limitAdTracking;
    }
}
