/*
 * Shared click handler whose target object and meaning depend on the int type: types 0 and 1
 * scroll a start-date picker's month list back or forward by year, and any other type opens the
 * add-holiday dialog for an expandable holidays adapter. The target is cast to the class its type
 * requires, so pairing a type with the wrong target throws ClassCastException.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.view.View;

import com.zalrolix.tracklib.CalendarsAddCustomEventTappedEvent;
import com.zalrolix.tracklib.TrackEventManager;

import java.util.Calendar;

public final class CalendarSizeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CalendarSizeClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                MonthSizeStartDatePicker monthSizeStartDatePicker = (MonthSizeStartDatePicker) this.target;
                // Rows are months, twelve per year counted from the base calendar's year; this
                // targets the first row of the year before the current one. E.g. base year B and
                // current year B+3 give (B+2 - B) * 12 = 24.
                monthSizeStartDatePicker.binding.monthList.smoothScrollToPosition(((monthSizeStartDatePicker.currentDate.year - 1) - monthSizeStartDatePicker.baseCalendar.get(Calendar.YEAR)) * 12);
                return;
            }
            case 1: {
                MonthSizeStartDatePicker monthSizeStartDatePicker = (MonthSizeStartDatePicker) this.target;
                // Targets two rows before the start of the year two past the current one; with
                // base B and current B+3 that is (5 * 12) - 2 = 58.
                monthSizeStartDatePicker.binding.monthList.smoothScrollToPosition((((monthSizeStartDatePicker.currentDate.year + 2) - monthSizeStartDatePicker.baseCalendar.get(Calendar.YEAR)) * 12) - 2);
                return;
            }
            default: {
                CALMyCalendarActivity.ExpandableHolidaysAdapter expandableHolidaysAdapter = (CALMyCalendarActivity.ExpandableHolidaysAdapter) this.target;
                int marker = CALMyCalendarActivity.ExpandableHolidaysAdapter.initMarker;
                TrackEventManager.track(new CalendarsAddCustomEventTappedEvent());
                // The dialog receives the adapter's outer activity, its custom event data, null
                // for the third argument, and the calendar's start and end dates.
                CALAddHolidayDialog addHolidayDialog = new CALAddHolidayDialog(expandableHolidaysAdapter.outer, expandableHolidaysAdapter.customEventData, null, expandableHolidaysAdapter.outer.calendarStartDate, expandableHolidaysAdapter.outer.calendarEndDate);
                // The listener is set after construction and before show, so an add made in the
                // dialog reaches the adapter through HolidayAddListener type 0.
                addHolidayDialog.onHolidayAddListener = new HolidayAddListener(expandableHolidaysAdapter, 0);
                addHolidayDialog.show();
                return;
            }
        }
    }
}
