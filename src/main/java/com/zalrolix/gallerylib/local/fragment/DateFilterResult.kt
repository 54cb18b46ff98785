package com.zalrolix.gallerylib.local.fragment

/**
 * The date filter chosen for the photo library: one month of a year, a whole year, a custom range
 * of days (times in milliseconds), or no filter.
 */
sealed class DateFilterResult {
    data class MonthSelected(val year: Int, val month: Int) : DateFilterResult()

    data class YearSelected(val year: Int) : DateFilterResult()

    data class CustomRange(val startDate: Long, val endDate: Long) : DateFilterResult()

    object Reset : DateFilterResult()
}
