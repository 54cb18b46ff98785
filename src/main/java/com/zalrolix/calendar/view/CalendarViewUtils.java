package com.zalrolix.calendar.view;

import android.text.TextUtils;

import java.io.File;

/** File checks of the calendar views. */
public class CalendarViewUtils {

    /** Whether a file exists at path; false for a null or empty path. */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
