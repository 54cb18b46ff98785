/*
 * The closed set of chip kinds that DateRangeFilterAdapter maps to three view types.
 */
package com.zalrolix.gallerylib.local.adapter

sealed class DateRangeFilterItem {
    object DateRange : DateRangeFilterItem()

    data class Year(val year: Int) : DateRangeFilterItem()

    data class Month(val year: Int, val month: Int) : DateRangeFilterItem()
}
