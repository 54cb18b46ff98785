package com.alnoro.wrenda.commonlibrary.googleplay;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/** The app's Play in-app update manager, made for the application on first use. */
public final class AppUpdateHelper {
    public static AppUpdateManager appUpdateManager;

    static {
        if (AppInfo.getApplication() != null) {
            appUpdateManager = AppUpdateManagerFactory.create(AppInfo.getApplication());
        }
    }

    private AppUpdateHelper() {
    }
}
