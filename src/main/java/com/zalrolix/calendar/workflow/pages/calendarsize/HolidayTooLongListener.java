package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.content.DialogInterface;

/** Kind 0: OK of the too-many-events warning closes it and shows the holiday list again. */
public final class HolidayTooLongListener implements DialogInterface.OnClickListener {
    public final CALMyCalendarActivity.ExpandableHolidaysAdapter adapter;
    public final int kind;

    public HolidayTooLongListener(CALMyCalendarActivity.ExpandableHolidaysAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.notifyDataSetChanged();
    }
}
