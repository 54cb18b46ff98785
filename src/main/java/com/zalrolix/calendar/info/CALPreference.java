package com.zalrolix.calendar.info;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;

/** The calendar app's stored settings. */
public class CALPreference {
    /** The id of this installation of the app, as the tracking events report it. */
    public static String getInstallID() {
        return AppInfo.getInstallId();
    }
}
