/*
 * Forwards every value change of a NumberPicker to the events date picker's onDateChanged; the old
 * and new values are dropped, so the picker must read the current values itself.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.widget.NumberPicker;

public final class EventsMonthDayValueListener implements NumberPicker.OnValueChangeListener {
    public final CALEventsDatePicker picker;

    public EventsMonthDayValueListener(CALEventsDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        this.picker.onDateChanged();
    }
}
