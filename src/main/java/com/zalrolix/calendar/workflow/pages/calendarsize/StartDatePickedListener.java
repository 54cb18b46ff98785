package com.zalrolix.calendar.workflow.pages.calendarsize;

/** Done of the size screen's start month picker: starts the calendar at the picked month. */
public final class StartDatePickedListener implements MonthSizeStartDatePicker.OnDoneClickListener {
    private final CALCalendarSizeActivityV2 activity;
    private final MonthSizeStartDatePicker picker;

    public StartDatePickedListener(CALCalendarSizeActivityV2 activity, MonthSizeStartDatePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onDoneClick(MonthSizeStartDatePicker donePicker) {
        activity.setStartDate(picker.currentDate.toCalendar());
        if (activity.startDatePickerDialog != null) {
            activity.startDatePickerDialog.dismiss();
        }
    }
}
