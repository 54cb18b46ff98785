/*
 * Lists months as rows, each with a title and a seven-column grid of days. Every bind generates
 * that month's cells and builds a fresh CalendarDateAdapter, reading the current selection through
 * the two lambdas. A rebind therefore picks up a selection changed since the last bind. Taps from
 * any day grid go straight to the shared onDateClick. findPosition lets callers locate a month's
 * row, for example to scroll to it.
 */
package com.zalrolix.gallerylib.local.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrolix.gallerylib.util.TimeFormat
import com.zalrolix.photoart.R

import java.util.Calendar

internal class CalendarMonthAdapter(
    private val months: ArrayList<CalendarMonthItem>,
    private val earliestDate: Calendar,
    private val today: Calendar,
    private val selectedStartDate: () -> Long?,
    private val selectedEndDate: () -> Long?,
    private val onDateClick: (Long) -> Unit
) : RecyclerView.Adapter<CalendarMonthAdapter.MonthViewHolder>() {

    /**
     * Returns -1 when no row has that year and month. month uses the same 0-based numbering that
     * generateCalendarDates passes to Calendar.MONTH.
     */
    fun findPosition(year: Int, month: Int): Int {
        return months.indexOfFirst { it.year == year && it.month == month }
    }

    inner class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_month_title)
        val datesRecyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view_dates)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.g_item_calendar_month, parent,false)
        return MonthViewHolder(view)
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val month = months[position]
        val dateAdapter = CalendarDateAdapter(
            dates = generateCalendarDates(year = month.year, month = month.month),
            earliestDate = earliestDate,
            today = today,
            selectedStartDate = selectedStartDate(),
            selectedEndDate = selectedEndDate(),
            onDateClick = onDateClick
        )

        val monthName = TimeFormat.formatMonth(month.month, 32770)
        holder.titleView.text = "$monthName ${month.year}"

        holder.datesRecyclerView.apply {
            // Seven columns, one per weekday, which the leading padding from generateCalendarDates
            // relies on to put each day under its weekday.
            layoutManager = GridLayoutManager(
                context,
                7
            )

            adapter = dateAdapter
        }
    }

    override fun getItemCount(): Int = months.size

    /**
     * Builds blank leading cells, then one cell per day at local midnight. Trailing cells are not
     * added, so the grid ends on the month's last day.
     */
    private fun generateCalendarDates(year: Int, month: Int): ArrayList<CalendarDateItem> {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfMonth = calendar.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK values are absolute, so the default-locale calendar above and this locale's
        // first weekday can be compared directly.
        val firstDayOfWeek = Calendar.getInstance(TimeFormat.getLocale()).firstDayOfWeek
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val dates = ArrayList<CalendarDateItem>()
        // Empty cells so the first day lands in its weekday column
        val leadingEmpty = (firstDayOfMonth - firstDayOfWeek + 7) % 7
        for (i in 0 until leadingEmpty) {
            dates.add(CalendarDateItem(0, -1L, false))
        }
        for (day in 1..daysInMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, day)
            // Zeroing the time makes each cell's millis a local midnight, which
            // CalendarDateAdapter compares by exact equality and passes on to onDateClick.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            dates.add(CalendarDateItem(day, calendar.timeInMillis, true))
        }
        return dates
    }
}
