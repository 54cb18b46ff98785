package com.zalrolix.calendar.helper;

import android.content.Context;

/**
 * Page dimensions of the book being designed: the page's aspect ratio (height / width) and the
 * drawables drawn around pages (cover and page backgrounds).
 */
public class CALDimensionHelper {
    private static CALDimensionHelper instance;

    /** Page height divided by page width; 1 for a square page. */
    public float aspectRatio = 1.0F;

    public static synchronized CALDimensionHelper getInstance() {
        if (instance == null) {
            instance = new CALDimensionHelper();
        }
        return instance;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * The drawable named name ("page_bg_left", "page_cover_front_bg" ...), its hard-cover form
     * (name + "_hard") for a hard-cover book when there is one; 0 when there is none. width is
     * the width in pixels it is drawn at.
     */
    public int getDrawableId(Context context, String name, int width, boolean hardCover) {
        if (context == null) {
            return 0;
        }
        String packageName = context.getPackageName();
        if (hardCover) {
            int id = context.getResources().getIdentifier(name + "_hard", "drawable", packageName);
            if (id != 0) {
                return id;
            }
        }
        return context.getResources().getIdentifier(name, "drawable", packageName);
    }
}
