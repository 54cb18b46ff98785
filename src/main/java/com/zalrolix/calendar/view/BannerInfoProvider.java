package com.zalrolix.calendar.view;

/** What the calendar banners show, and whether their local images are there. */
public class BannerInfoProvider {

    /** Whether a file exists at path; false for a null or empty path. */
    public static boolean fileExists(String path) {
        return CalendarViewUtils.isFileExists(path);
    }
}
