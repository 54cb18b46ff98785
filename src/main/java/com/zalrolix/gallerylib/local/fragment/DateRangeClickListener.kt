/*
 * Handles clicks in the date range part of the filter sheet, and the constructor used decides the
 * mode. In mode 0 it reads the wheel's date and stores it as the range start or end, depending on
 * which tab the BooleanRef marks as active. It keeps the range in order, then refreshes the
 * labels, the adapter, the calendar selection and the views. In mode 1 it sets filter mode 2,
 * applies a default range and shows the custom range views, scrolling to the selected month only
 * if the default applied. Fields holding different types per mode are cast back in onClick.
 */
package com.zalrolix.gallerylib.local.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.local.adapter.CalendarMonthAdapter
import com.zalrolix.gallerylib.widget.DateWheelView
import java.util.Calendar
import kotlin.jvm.internal.Ref

class DateRangeClickListener : View.OnClickListener {
    // 0: applies the wheel's date to the range, 1: switches to the custom range mode
    val mode: Int
    val sheet: DateFilterBottomSheet
    val recycler: RecyclerView
    val startTab: TextView
    val endTab: TextView
    /**
     * Holds the DateWheelView in mode 0 and the custom tab TextView in mode 1.
     */
    val wheelOrTab: View
    val pane: View
    val pickerView: View
    val footer: View
    /**
     * Holds the active-tab BooleanRef in mode 0 and the range label TextView in mode 1.
     */
    val editStartOrLabel: Any
    val container: ViewGroup
    val dateView: View
    val buttonView: View

    constructor(
        sheet: DateFilterBottomSheet,
        recycler: RecyclerView,
        startTab: TextView,
        endTab: TextView,
        customTab: TextView,
        pane: View,
        pickerView: View,
        footer: View,
        rangeLabel: TextView,
        container: ViewGroup,
        dateLabel: TextView,
        buttonLabel: TextView
    ) {
        mode = 1
        this.sheet = sheet
        this.recycler = recycler
        this.startTab = startTab
        this.endTab = endTab
        this.wheelOrTab = customTab
        this.pane = pane
        this.pickerView = pickerView
        this.footer = footer
        this.editStartOrLabel = rangeLabel
        this.container = container
        this.dateView = dateLabel
        this.buttonView = buttonLabel
    }

    constructor(
        wheelPicker: DateWheelView,
        firstTabClicked: Ref.BooleanRef,
        sheet: DateFilterBottomSheet,
        recycler: RecyclerView,
        startTab: TextView,
        endTab: TextView,
        pane: View,
        container: ViewGroup,
        pickerView: View,
        footer: View,
        dateView: View,
        buttonView: View
    ) {
        mode = 0
        this.wheelOrTab = wheelPicker
        this.editStartOrLabel = firstTabClicked
        this.sheet = sheet
        this.recycler = recycler
        this.startTab = startTab
        this.endTab = endTab
        this.pane = pane
        this.container = container
        this.pickerView = pickerView
        this.footer = footer
        this.dateView = dateView
        this.buttonView = buttonView
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val wheelPicker = wheelOrTab as DateWheelView
                val firstTabClicked = editStartOrLabel as Ref.BooleanRef
                val millis = wheelPicker.selectedDateMillis
                // With element true the picked date replaces the start of the range; otherwise it
                // replaces the end.
                if (firstTabClicked.element) {
                    sheet.startDate = millis
                    sheet.rangeStart = millis
                    val rangeEnd = sheet.endDate
                    // Keeps the start no later than the end: picking a start of 10 when the end is
                    // 5 swaps them, leaving start 5 and end 10. The non-null assertion below holds
                    // because startDate was just set to millis.
                    if (rangeEnd != null && millis > rangeEnd) {
                        val swapStart = sheet.startDate
                        sheet.startDate = rangeEnd
                        sheet.endDate = swapStart
                        sheet.rangeStart = rangeEnd
                        sheet.rangeEnd = swapStart!!
                    }
                } else {
                    sheet.endDate = millis
                    sheet.rangeEnd = millis
                    val rangeStart = sheet.startDate
                    // Same ordering rule from the other side: an end of 5 picked against a start
                    // of 10 gives start 5 and end 10.
                    if (rangeStart != null && rangeStart > millis) {
                        sheet.startDate = millis
                        sheet.endDate = rangeStart
                        sheet.rangeStart = millis
                        sheet.rangeEnd = rangeStart
                    }
                }
                DateFilterBottomSheet.updateRangeLabels(startTab, sheet, endTab)
                recycler.adapter?.notifyDataSetChanged()
                // Read after any swap, so the calendar selection shows the value now stored on the
                // side of the active tab, which may be the date that was just swapped in.
                val activeDate = if (firstTabClicked.element) sheet.startDate else sheet.endDate
                // A safe cast, so an adapter that is not a CalendarMonthAdapter arrives as null
                // instead of throwing.
                val calendarAdapter = recycler.adapter as? CalendarMonthAdapter
                val scratchCalendar = Calendar.getInstance()
                DateFilterBottomSheet.updateCalendarSelection(recycler, calendarAdapter, activeDate, scratchCalendar)
                DateFilterBottomSheet.updateCalendarViews(
                    pane,
                    container,
                    recycler,
                    pickerView,
                    footer,
                    dateView,
                    buttonView
                )
            }

            else -> {
                val customTab = wheelOrTab as TextView
                val rangeLabel = editStartOrLabel as TextView
                val dateLabel = dateView as TextView
                val buttonLabel = buttonView as TextView
                sheet.filterMode = 2
                // The returned flag only decides whether to scroll below; the range views and
                // labels are refreshed either way.
                val rangeApplied = sheet.applyDefaultRange()
                DateFilterBottomSheet.showCustomRange(sheet, startTab, endTab, customTab, pane, pickerView, footer)
                DateFilterBottomSheet.updateCustomRangeLabels(sheet, rangeLabel, container, dateLabel, buttonLabel)
                if (rangeApplied) {
                    sheet.scrollToSelectedMonth(recycler)
                }
            }
        }
    }
}
