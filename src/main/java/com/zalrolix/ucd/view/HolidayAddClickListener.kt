/*
 * Opens an add-holiday dialog on click, built from the menu view's current events, start date,
 * template and offset, and routes the dialog's add result to a ChildViewListener.
 */
package com.zalrolix.ucd.view

import android.view.View
import android.view.ViewGroup
import com.zalrolix.ucd.model.UCDHoliday

internal class HolidayAddClickListener(
    private val parent: ViewGroup,
    private val menuView: UCDSelectCalendarHolidaysMenuView,
    private val holiday: UCDHoliday,
    private val adapter: UCDSelectCalendarHolidaysMenuView.ExpandableHolidaysAdapter
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val dialog = UCDAddHolidayDialog(
            parent.context,
            menuView.eventsInMemory,
            holiday,
            menuView.startDate,
            menuView.fullData?.ucdTemplate,
            menuView.offset)
        // The callback is assigned before show, so the dialog has it from the moment it is
        // displayed.
        dialog.onAdd = ChildViewListener(menuView, holiday, adapter)
        dialog.show()
    }
}
