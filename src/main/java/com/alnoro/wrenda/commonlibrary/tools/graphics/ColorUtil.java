package com.alnoro.wrenda.commonlibrary.tools.graphics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.NumberPicker;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import java.util.Locale;

/** Colour values from and to hex text. */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** "#RRGGBB", "RRGGBB", "#AARRGGBB" or "#RGB" to a colour; black when the text is not a colour. */
    public static int colorWithHexString(String hex) {
        if (TextUtils.isEmpty(hex)) return Color.BLACK;
        String s = hex.trim();
        if (!s.startsWith("#")) s = "#" + s;
        if (s.length() == 4) {
            s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3);
        }
        try {
            return Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            LoggerUtil.logException(e);
            return Color.BLACK;
        }
    }

    /** The colour as "#RRGGBB" (alpha left out). */
    public static String hexStringForColor(int color) {
        return String.format(Locale.US, "#%06X", 0xFFFFFF & color);
    }

    /** "#ff0000" to "ff0000". */
    public static String removeHashFromColor(String color) {
        if (color == null) return null;
        return color.startsWith("#") ? color.substring(1) : color;
    }

    public static int getColor(int resId) {
        return AppInfo.getApplication().getColor(resId);
    }

    /** Colours the picker's selection dividers with the theme's accent colour. */
    public static void setDividerColor(NumberPicker picker, Context context) {
        if (picker == null || context == null) return;
        android.util.TypedValue tv = new android.util.TypedValue();
        int color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true) ? tv.data : Color.GRAY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setSelectionDividerHeight(Math.max(1, picker.getSelectionDividerHeight()));
        }
        try {
            java.lang.reflect.Field f = NumberPicker.class.getDeclaredField("mSelectionDivider");
            f.setAccessible(true);
            f.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
