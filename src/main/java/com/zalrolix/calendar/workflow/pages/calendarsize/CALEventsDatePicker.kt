package com.zalrolix.calendar.workflow.pages.calendarsize

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * The date picker of the add-event dialog: month, day and year wheels, kept within the calendar's
 * start and end dates when a range is set. The year wheel shows the years of the range as text;
 * picking one moves the date into that year (setSelectedValue) and the wheels are rebuilt
 * (updatePickers). Month and day changes go through onDateChanged. currentDate is the picked date
 * in the device's medium date format.
 */
class CALEventsDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val monthPicker = NumberPicker(context)
    private val dayPicker = NumberPicker(context)
    private val yearPicker = NumberPicker(context)

    private val calendar: Calendar = Calendar.getInstance()
    private var minDate: Calendar? = null
    private var maxDate: Calendar? = null

    init {
        orientation = HORIZONTAL
        for (picker in listOf(monthPicker, dayPicker, yearPicker)) {
            picker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            picker.wrapSelectorWheel = false
            addView(picker, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        monthPicker.setOnValueChangedListener(EventsMonthDayValueListener(this))
        dayPicker.setOnValueChangedListener(EventsMonthDayValueListener(this))
        updatePickers()
    }

    /** The picked date, formatted for display. */
    val currentDate: String
        get() = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.time)

    /** The picked date. */
    var date: Date
        get() = calendar.time
        set(value) {
            calendar.time = value
            clampToRange()
            updatePickers()
        }

    /** Limits the date to [start]..[end]; a null bound leaves that side open. */
    fun setDateRange(start: Date?, end: Date?) {
        minDate = start?.let { Calendar.getInstance().apply { time = it } }
        maxDate = end?.let { Calendar.getInstance().apply { time = it } }
        clampToRange()
        updatePickers()
    }

    /** Moves the date into [year], keeping month and day (the day shrinks to fit the month). */
    fun setSelectedValue(year: Int) {
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        setDate(year, month, day)
    }

    /** Reads the month and day wheels into the date, then rebuilds the wheels. */
    fun onDateChanged() {
        setDate(calendar.get(Calendar.YEAR), monthPicker.value, dayPicker.value)
        updatePickers()
    }

    /** Rebuilds the three wheels for the current date and range. */
    fun updatePickers() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)

        // Years: the range's years, or five either side of the picked year without a range.
        val firstYear = minDate?.get(Calendar.YEAR) ?: (year - 5)
        val lastYear = maxDate?.get(Calendar.YEAR) ?: (year + 5)
        val years = ArrayList<String>()
        for (y in firstYear..lastYear) years.add(y.toString())
        yearPicker.displayedValues = null
        yearPicker.minValue = 0
        yearPicker.maxValue = years.size - 1
        yearPicker.displayedValues = years.toTypedArray()
        yearPicker.value = year - firstYear
        yearPicker.setOnValueChangedListener(EventsDatePickerValueListener(this, years, yearPicker))

        // Months: those of the picked year that lie in the range.
        val firstMonth = if (minDate != null && year == firstYear) minDate!!.get(Calendar.MONTH) else 0
        val lastMonth = if (maxDate != null && year == lastYear) maxDate!!.get(Calendar.MONTH) else 11
        val monthNames = DateFormatSymbols.getInstance().shortMonths
        monthPicker.displayedValues = null
        monthPicker.minValue = firstMonth
        monthPicker.maxValue = lastMonth
        monthPicker.displayedValues = monthNames.copyOfRange(firstMonth, lastMonth + 1)
        monthPicker.value = month

        // Days: those of the picked month that lie in the range.
        val inFirstMonth = minDate != null && year == firstYear && month == firstMonth
        val inLastMonth = maxDate != null && year == lastYear && month == lastMonth
        dayPicker.minValue = if (inFirstMonth) minDate!!.get(Calendar.DAY_OF_MONTH) else 1
        dayPicker.maxValue = if (inLastMonth) maxDate!!.get(Calendar.DAY_OF_MONTH)
            else calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayPicker.value = calendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun setDate(year: Int, month: Int, day: Int) {
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, minOf(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        clampToRange()
    }

    private fun clampToRange() {
        minDate?.let { if (calendar.before(it)) calendar.time = it.time }
        maxDate?.let { if (calendar.after(it)) calendar.time = it.time }
    }
}
