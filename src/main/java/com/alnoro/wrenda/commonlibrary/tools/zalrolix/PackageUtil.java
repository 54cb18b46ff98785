package com.alnoro.wrenda.commonlibrary.tools.zalrolix;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alnoro.wrenda.commonlibrary.model.APP_NAME;

import java.util.Locale;

/**
 * Which apps of the family are installed. Each app's package is "com.alnoro." followed by its
 * APP_NAME in lower case (PhotoArt keeps the package it is published under).
 */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static String packageOf(APP_NAME app) {
        if (app == APP_NAME.PhotoArt) return "com.zalrolix.photoart";
        return "com.alnoro." + app.name().toLowerCase(Locale.US);
    }

    public static String getFPPackageName() {
        return packageOf(APP_NAME.JallaTor);
    }

    public static String getPTPackageName() {
        return packageOf(APP_NAME.PhotoTitles);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isFPInstalled(Context context) {
        return isAppInstalled(context, getFPPackageName());
    }

    public static boolean isFPAInstalled(Context context) {
        return isAppInstalled(context, packageOf(APP_NAME.PhotoArt));
    }

    public static boolean isPBInstalled(Context context) {
        return isAppInstalled(context, packageOf(APP_NAME.PhotoBooks));
    }

    public static boolean isPTInstalled(Context context) {
        return isAppInstalled(context, getPTPackageName());
    }

    public static boolean isGiftInstalled(Context context) {
        return isAppInstalled(context, packageOf(APP_NAME.Gifts));
    }

    public static boolean isFCUKInstalled(Context context) {
        return isAppInstalled(context, packageOf(APP_NAME.FPCards));
    }

    public static boolean isInkUSInstalled(Context context) {
        return isAppInstalled(context, packageOf(APP_NAME.InkCards));
    }

    public static boolean isPCInstalled(Context context) {
        return isAppInstalled(context, packageOf(APP_NAME.PCApp));
    }

    public static boolean isSAPCInstalled(Context context) {
        return isAppInstalled(context, packageOf(APP_NAME.SAMonthly));
    }
}
