/*
 * Identifies one month row by year and Calendar-style month. Equality and hashCode use both
 * fields, so two items for the same month are interchangeable in collections.
 */
package com.zalrolix.gallerylib.local.adapter

internal class CalendarMonthItem(
    val year: Int,
    val month: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarMonthItem) return false
        if (year != other.year) return false
        if (month != other.month) return false
        return true
    }

    override fun hashCode(): Int {
        var result = year
        result = 31 * result + month
        return result
    }

    override fun toString(): String {
        return "CalendarMonthItem(year=$year, month=$month)"
    }
}
