/*
 * Handles two kinds of clicks in the date filter sheet, and the constructor used decides which
 * one. The first constructor sets mode 0, and a click redraws the calendar views through
 * DateFilterBottomSheet.updateCalendarViews. The second sets mode 1, and a click opens a
 * YearPickerBottomSheet seeded with the sheet's selected year and year list. That year sheet gets
 * a YearPickedListener that reports back to the same sheet and labels. The fields use broad types
 * so both modes can share them, and onClick casts them back for its mode.
 */
package com.zalrolix.gallerylib.local.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DateFilterClickListener : View.OnClickListener {
    // 0: refreshes the calendar views, 1: opens the year picker
    val mode: Int
    /**
     * Holds a View in mode 0 and the DateFilterBottomSheet in mode 1, so the cast in onClick only
     * works when mode matches the constructor that ran.
     */
    val target: Any
    val container: ViewGroup
    val recycler: RecyclerView
    val pane: View
    val footer: View
    val dateView: View
    val buttonView: View

    constructor(
        target: View,
        container: ViewGroup,
        recycler: RecyclerView,
        pane: View,
        footer: View,
        dateView: View,
        buttonView: View
    ) {
        mode = 0
        this.target = target
        this.container = container
        this.recycler = recycler
        this.pane = pane
        this.footer = footer
        this.dateView = dateView
        this.buttonView = buttonView
    }

    constructor(
        container: ViewGroup,
        pane: TextView,
        footer: TextView,
        dateView: TextView,
        buttonView: TextView,
        recycler: RecyclerView,
        sheet: DateFilterBottomSheet
    ) {
        mode = 1
        this.target = sheet
        this.pane = pane
        this.recycler = recycler
        this.footer = footer
        this.container = container
        this.dateView = dateView
        this.buttonView = buttonView
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> DateFilterBottomSheet.updateCalendarViews(
                target as View,
                container,
                recycler,
                pane,
                footer,
                dateView,
                buttonView
            )

            else -> {
                // These casts succeed because the mode 1 constructor only accepts TextViews and
                // the sheet for these fields.
                val sheet = target as DateFilterBottomSheet
                val paneLabel = pane as TextView
                val footerLabel = footer as TextView
                val dateLabel = dateView as TextView
                val buttonLabel = buttonView as TextView
                val selectedYear = sheet.selectedYear
                val years = sheet.years
                val yearSheet = YearPickerBottomSheet()
                val args = Bundle()
                args.putInt("selected_year", selectedYear)
                // The year list is optional: when the sheet has none, the key is left out of the
                // arguments.
                if (years != null) {
                    args.putIntegerArrayList("years", ArrayList(years))
                }
                yearSheet.arguments = args
                yearSheet.yearSelectedListener = YearPickedListener(
                    sheet,
                    paneLabel,
                    recycler,
                    footerLabel,
                    container,
                    dateLabel,
                    buttonLabel,
                    0
                )
                yearSheet.show(sheet.parentFragmentManager, "YearPickerBottomSheet")
            }
        }
    }
}
