/*
 * Tells ListAdapter how two DateRangeFilterItem lists differ.
 */
package com.zalrolix.gallerylib.local.adapter

import androidx.recyclerview.widget.DiffUtil

internal class DateRangeFilterDiffCallback : DiffUtil.ItemCallback<DateRangeFilterItem>() {
    /**
     * Identity is full equality: DateRange matches only itself, and Year or Month matches only
     * when every field is equal. So Year(2023) becoming Year(2024) counts as a removal plus an
     * insertion, not a content change.
     */
    override fun areItemsTheSame(oldItem: DateRangeFilterItem, newItem: DateRangeFilterItem) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: DateRangeFilterItem, newItem: DateRangeFilterItem) =
        when {
            oldItem is DateRangeFilterItem.DateRange && newItem is DateRangeFilterItem.DateRange -> true
            oldItem is DateRangeFilterItem.Year && newItem is DateRangeFilterItem.Year ->
                oldItem.year == newItem.year
            oldItem is DateRangeFilterItem.Month && newItem is DateRangeFilterItem.Month ->
                oldItem.year == newItem.year && oldItem.month == newItem.month

            else -> false
        }
}
