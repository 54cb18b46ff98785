package com.alnoro.wrenda.commonlibrary.tools.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

public final class AppUtil {
    private AppUtil() {
    }

    public static Application getApplication() {
        return AppInfo.getApplication();
    }

    /** e.g. "5.2.1 (521)". */
    public static String getAppFullVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + " (" + info.getLongVersionCode() + ")";
        } catch (Exception e) {
            LoggerUtil.logException(e);
            return "";
        }
    }

    /** Starts the app's launcher activity on a new task, clearing the tasks above it. */
    public static void launchMainLauncherActivity(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
