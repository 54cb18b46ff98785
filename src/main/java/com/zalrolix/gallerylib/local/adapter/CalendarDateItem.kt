/*
 * Holds one grid cell: its day number, its midnight millis, and whether it belongs to the shown
 * month. Padding cells use day 0, date -1 and false. Equality and hashCode cover all three fields.
 */
package com.zalrolix.gallerylib.local.adapter

internal class CalendarDateItem(
    val dayOfMonth: Int,
    val date: Long,
    val isCurrentMonth: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarDateItem) return false
        return date == other.date && isCurrentMonth == other.isCurrentMonth && dayOfMonth == other.dayOfMonth
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + isCurrentMonth.hashCode()
        result = 31 * result + dayOfMonth.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalendarDateItem(date=$date, isCurrentMonth=$isCurrentMonth, dayOfMonth=$dayOfMonth)"
    }
}
