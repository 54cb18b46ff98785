package com.zalrolix.calendar.workflow.pages.calendarsize;

import com.zalrolix.calendar.mode.CalendarHolidayData;

/**
 * Kind 0: an event added in the add-event dialog of the calendar options screen joins the custom
 * events, the custom group is picked and the list is shown again.
 */
public final class HolidayAddListener implements CALAddHolidayDialog.OnHolidayAddListener {
    public final CALMyCalendarActivity.ExpandableHolidaysAdapter adapter;
    public final int kind;

    public HolidayAddListener(CALMyCalendarActivity.ExpandableHolidaysAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onHolidayAdd(CalendarHolidayData.Holidays holiday) {
        adapter.customEventData.getCustomEvents().add(holiday);
        CalendarHolidayData.HolidaysTitle custom = adapter.customEventData.holidayData.customTitle();
        if (custom != null) {
            custom.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }
}
