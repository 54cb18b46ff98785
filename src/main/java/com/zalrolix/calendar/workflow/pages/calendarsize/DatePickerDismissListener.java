package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.content.DialogInterface;

/** Kind 0: when the options screen's month picker closes, the calendar starts at its month. */
public final class DatePickerDismissListener implements DialogInterface.OnDismissListener {
    public final CALMyCalendarActivity activity;
    public final MonthSizeStartDatePicker picker;
    public final int kind;

    public DatePickerDismissListener(CALMyCalendarActivity activity, MonthSizeStartDatePicker picker, int kind) {
        this.activity = activity;
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setStartDate(picker.currentDate.toCalendar());
    }
}
