/*
 * Turns a NumberPicker scroll into a numeric selection on the owning CALEventsDatePicker, then
 * asks that picker to refresh its wheels.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize

import android.widget.NumberPicker

import java.util.ArrayList

internal class EventsDatePickerValueListener(
    val picker: CALEventsDatePicker, val values: ArrayList<String>, val numberPicker: NumberPicker
) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Reads the wheel's current value rather than newVal and uses it as an index into values,
        // so values must cover the wheel's range and hold integer strings, or toInt throws.
        val value = values[numberPicker.value].toInt()
        this.picker.setSelectedValue(value)
        // Runs after setSelectedValue so the refresh sees the new value.
        this.picker.updatePickers()
    }
}
