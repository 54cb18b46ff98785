package com.zalrolix.calendar.mode

import java.util.Calendar
import java.util.Locale

/** The month a calendar starts with: its [year] and [month] (0-based, as Calendar.MONTH). */
data class CALStartDate(@JvmField val year: Int, @JvmField val month: Int) {

    /** The first day of this month. */
    fun toCalendar(): Calendar = Calendar.getInstance().apply {
        clear()
        set(year, month, 1)
    }

    /** Counted as year * 12 + month, the form CALPhotoBook.startMonth takes. */
    fun monthIndex(): Int = year * 12 + month

    /** yyyy-MM, e.g. 2027-01. */
    override fun toString(): String = String.format(Locale.US, "%04d-%02d", year, month + 1)

    companion object {
        @JvmStatic
        fun of(calendar: Calendar): CALStartDate = CALStartDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
    }
}
