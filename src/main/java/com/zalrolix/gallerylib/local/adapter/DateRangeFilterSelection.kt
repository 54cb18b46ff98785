/*
 * Models the chosen date filter: nothing, a year with an optional month, a possibly absent year
 * with several months, or a start and end range.
 */
package com.zalrolix.gallerylib.local.adapter

sealed class DateRangeFilterSelection {
    object None : DateRangeFilterSelection()

    data class YearOnly(val year: Int, val month: Int? = null) : DateRangeFilterSelection()

    data class YearAndMonth(val year: Int?, val months: List<Int>) : DateRangeFilterSelection()

    data class DateRange(
        val startDate: Long,
        val endDate: Long,
        val startYear: Int? = null,
        val startMonth: Int? = null,
    ) : DateRangeFilterSelection()
}
