package com.alnoro.wrenda.commonlibrary.tools.android;

import android.view.View;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** The scale that fits a width x height content inside maxWidth x maxHeight, keeping its shape. */
    public static float getScaleForFitCenter(float maxWidth, float maxHeight, float width, float height) {
        if (width <= 0 || height <= 0) return 1f;
        return Math.min(maxWidth / width, maxHeight / height);
    }

    public static float getScaleForFitCenter(int maxWidth, int maxHeight, int width, int height) {
        return getScaleForFitCenter((float) maxWidth, (float) maxHeight, (float) width, (float) height);
    }

    /** Measures the view unconstrained and gives its height. */
    public static int measureAndGetHeight(View view) {
        if (view == null) return 0;
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
