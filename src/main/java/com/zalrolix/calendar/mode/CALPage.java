package com.zalrolix.calendar.mode;

import java.util.Calendar;

/**
 * One page of a calendar book (CALPhotoBook): the unit the designer screens select, edit, flag,
 * preview and remove (CALDesignBaseActivity), and the element of the book's page list. A month
 * page holds the first day of its month; the cover has none.
 */
public class CALPage {
    /** The first day of the month this page shows; null for the cover. */
    public Calendar month;

    public CALPage() {
    }

    public CALPage(Calendar month) {
        this.month = month;
    }
}
