package com.zalrolix.gallerylib.local.adapter

import android.view.View
import com.zalrolix.gallerylib.exp.yearToMillSeconds
import java.util.Calendar
import java.util.Locale

/**
 * A tap on a month chip of the filter bar: passes the chip's year and its month, as the month's
 * short name paired with the month's start in milliseconds, to the page's month handler.
 */
internal class MonthClickListener(
    private val holder: MonthViewHolder,
    private val item: DateRangeFilterItem.Month,
    private val onMonthClick: (Int?, Pair<String, Long>) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.bindingAdapterPosition == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, item.month)
        val name = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) ?: ""
        onMonthClick(item.year, name to yearToMillSeconds(item.year, item.month))
    }
}
