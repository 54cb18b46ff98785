package com.zalrolix.screens.mydeals.upsell.product

import android.content.DialogInterface
import com.zalrolix.calendar.workflow.pages.calendarsize.CALMyCalendarActivity

/**
 * No of a question asked before a toggle is turned off: the toggle stays on. Kind 2 is the custom
 * events group of the calendar options screen ([target] a CALMyCalendarActivity, [position] the
 * group's position).
 */
class ToggleCancelListener(val target: Any, val position: Int, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = target as CALMyCalendarActivity
        activity.updateHolidaySelection(position, true)
        dialog.dismiss()
    }
}
