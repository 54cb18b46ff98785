/*
 * Drives a RecyclerView of date filter chips built from DateRangeFilterItem. getItemViewType maps
 * each item subclass to a view-type constant, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the holder back to that same class and styles it.
 * onDateRangeClick is attached once, when a DateRangeViewHolder is created, while year and month
 * clicks get new listener objects on every bind. Every chip is bound with the unselected
 * background and the normal text color.
 */
package com.zalrolix.gallerylib.local.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.photoart.R

class DateRangeFilterAdapter(
    private val onDateRangeClick: () -> Unit,
    private val onYearClick: (Int?) -> Unit,
    private val onMonthClick: (Int?, Pair<String, Long>) -> Unit,
) :
    ListAdapter<DateRangeFilterItem, RecyclerView.ViewHolder>(DateRangeFilterDiffCallback()) {

    /**
     * getItemViewType and onCreateViewHolder must agree on these values, and each value decides
     * which holder class onBindViewHolder casts to.
     */
    companion object {
        const val VIEW_TYPE_DATE_RANGE = 0
        const val VIEW_TYPE_YEAR = 1
        const val VIEW_TYPE_MONTH = 2
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers every subclass of the sealed class, so adding a DateRangeFilterItem
        // subclass fails compilation here until it gets a view type.
        return when (getItem(position)) {
            is DateRangeFilterItem.DateRange -> VIEW_TYPE_DATE_RANGE
            is DateRangeFilterItem.Year -> VIEW_TYPE_YEAR
            is DateRangeFilterItem.Month -> VIEW_TYPE_MONTH
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_DATE_RANGE -> {
                val view =
                    inflater.inflate(R.layout.g_item_date_range_filter_date_range, parent, false)
                // The date range click callback is attached here, once per holder, not in
                // onBindViewHolder.
                DateRangeViewHolder(view, onDateRangeClick)
            }

            VIEW_TYPE_YEAR -> {
                val view =
                    inflater.inflate(R.layout.g_item_date_range_filter_year, parent, false)
                YearViewHolder(view)
            }

            VIEW_TYPE_MONTH -> {
                val view =
                    inflater.inflate(R.layout.g_item_date_range_filter_month, parent, false)
                MonthViewHolder(view)
            }

            else -> {
                // Reached only for a view type that getItemViewType never returns.
                throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {

            is DateRangeFilterItem.DateRange -> {
                (holder as DateRangeViewHolder).apply {
                    val ctx = itemView.context
                    container.setBackgroundResource(R.drawable.g_bg_date_range_filter_unselected)
                    val textColor = ContextCompat.getColor(ctx, R.color.g_color_text_normal)
                    icon.setColorFilter(textColor)
                    // The cancel icon is hidden on every bind, so a recycled holder does not keep
                    // it shown.
                    cancelIcon.isVisible = false
                }
            }

            is DateRangeFilterItem.Year -> {
                (holder as YearViewHolder).apply {
                    // Holders are recycled across items, so a new listener is set on each bind;
                    // the year argument passed here is null.
                    itemView.setOnClickListener(YearClickListener(null, this, onYearClick))
                    val ctx = itemView.context
                    container.setBackgroundResource(R.drawable.g_bg_date_range_filter_unselected)
                    val textColor = ContextCompat.getColor(ctx, R.color.g_color_text_normal)
                    label.setTextColor(textColor)
                    label.text = label.context.getString(R.string.g_date_range_filter_year)
                    chevron.setImageResource(R.drawable.g_ic_chevron_down)
                    chevron.setColorFilter(textColor)
                }
            }

            is DateRangeFilterItem.Month -> {
                (holder as MonthViewHolder).apply {
                    // The listener is given the Month item now bound, so a recycled holder does
                    // not keep an earlier item.
                    itemView.setOnClickListener(MonthClickListener(this, item, onMonthClick))
                    val ctx = itemView.context
                    container.setBackgroundResource(R.drawable.g_bg_date_range_filter_unselected)
                    val textColor = ContextCompat.getColor(ctx, R.color.g_color_text_normal)
                    label.setTextColor(textColor)

                    cancelIcon.isVisible = false
                }
            }
        }
    }
}
