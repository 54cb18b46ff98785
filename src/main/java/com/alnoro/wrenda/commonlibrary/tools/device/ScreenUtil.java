package com.alnoro.wrenda.commonlibrary.tools.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

/** Screen measures in dp and text fitting. */
public final class ScreenUtil {
    /** Width the layouts are designed for, in dp. */
    private static final float DESIGN_WIDTH_DP = 375f;

    private ScreenUtil() {
    }

    public static int getScreenWidthDP(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    /** Screen width relative to the 375dp design width. */
    public static float getScreenScale(Context context) {
        return getScreenWidthDP(context) / DESIGN_WIDTH_DP;
    }

    /** Height of the status bar (top system inset) in pixels. */
    public static int getTopInsetHeight(Context context) {
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) return insets.getSystemWindowInsetTop();
        }
        return DeviceUtil.getStatusHeight(context);
    }

    /** Shrinks the text size until the text fits on one line of the view's width. */
    public static void fitTextSize(TextView view) {
        if (view == null) return;
        view.post(() -> {
            int available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            if (available <= 0) return;
            Paint paint = new Paint(view.getPaint());
            float size = view.getTextSize();
            String text = view.getText().toString();
            while (size > 8f && paint.measureText(text) > available) {
                size -= 1f;
                paint.setTextSize(size);
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        });
    }

    /** Fits both texts, then gives both the smaller of the two sizes. */
    public static void adjustTextSize(TextView first, TextView second) {
        fitTextSize(first);
        fitTextSize(second);
        if (first == null || second == null) return;
        first.post(() -> {
            float size = Math.min(first.getTextSize(), second.getTextSize());
            first.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            second.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        });
    }
}
