package com.alnoro.wrenda.commonlibrary.tools.device;

import android.content.ContentResolver;
import android.graphics.Typeface;
import android.net.Uri;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import java.util.HashMap;
import java.util.Map;

/** Resources of the application. */
public final class ResourceUtil {
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return AppInfo.getApplication().getString(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return AppInfo.getApplication().getResources().getDimensionPixelSize(resId);
    }

    /** android.resource:// uri of a drawable, for image loaders. */
    public static Uri getDrawableUri(int resId) {
        android.content.res.Resources res = AppInfo.getApplication().getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(res.getResourcePackageName(resId))
                .appendPath(res.getResourceTypeName(resId))
                .appendPath(res.getResourceEntryName(resId))
                .build();
    }

    /** A font from the assets, loaded once; the default font when it cannot be read. */
    public static synchronized Typeface getTypeface(String assetPath) {
        Typeface tf = typefaces.get(assetPath);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(AppInfo.getApplication().getAssets(), assetPath);
            } catch (Exception e) {
                LoggerUtil.logException(e);
                tf = Typeface.DEFAULT;
            }
            typefaces.put(assetPath, tf);
        }
        return tf;
    }
}
