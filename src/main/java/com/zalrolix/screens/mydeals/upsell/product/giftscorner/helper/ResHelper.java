package com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;

/** The app's resources for code that has no context at hand: strings in the language in use. */
public final class ResHelper {
    private ResHelper() {
    }

    public static Resources getResources() {
        return AppInfo.getApplication().getResources();
    }

    public static String getString(int resId) {
        return Localize.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return Localize.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppInfo.getApplication(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppInfo.getApplication(), resId);
    }
}
