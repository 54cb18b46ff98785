package com.zalrolix.calendar.view;

import android.view.MotionEvent;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.calendar.helper.CALDimensionHelper;

/** Sizes and logging shared by the calendar's page views. */
public class CALViewHelper {
    public static void logTouchEvent(String prefix, MotionEvent event, String tag) {
        Log.d(tag, prefix + MotionEvent.actionToString(event.getAction()) + " (" + event.getX() + ", " + event.getY() + ")");
    }

    /** The height of a page pageWidth wide, at the book's aspect ratio. */
    public static float getPageHeight(float pageWidth) {
        return pageWidth * CALDimensionHelper.getInstance().getAspectRatio();
    }

    /** size times factor, in whole pixels. */
    public static int scaleSize(float factor, int size) {
        return (int) (factor * size);
    }
}
