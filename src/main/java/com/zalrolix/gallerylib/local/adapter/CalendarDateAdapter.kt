/*
 * Binds the day cells of one month grid and turns taps into date callbacks. Cells whose date is -1
 * are blank padding and are fully reset, because holders are recycled. A real cell is enabled only
 * when it belongs to the shown month and lies between earliestDate and today. Its look is chosen
 * by a fixed priority: outside the month, after today, selection endpoint, inside the range,
 * today, then weekend or weekday. The selection bounds are fixed values captured when the adapter
 * is built, so showing a new selection means building a new adapter, as CalendarMonthAdapter does
 * on every bind.
 */
package com.zalrolix.gallerylib.local.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalrolix.photoart.R

import java.util.Calendar

/**
 * selectedStartDate and selectedEndDate are midnight millis matching CalendarDateItem.date; either
 * may be null while a range is only half picked.
 */
internal class CalendarDateAdapter(
    private val dates: ArrayList<CalendarDateItem>,
    private val earliestDate: Calendar,
    private val today: Calendar,
    private val selectedStartDate: Long?,
    private val selectedEndDate: Long?,
    private val onDateClick: (Long) -> Unit
) : RecyclerView.Adapter<CalendarDateAdapter.DateViewHolder>() {

    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.tv_date)
        val backgroundView: View = itemView.findViewById(R.id.view_background)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.g_item_calendar_date, parent, false)
        return DateViewHolder(view)
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = dates[position]
        val time = item.date

        val currentMonth = item.isCurrentMonth

        // -1 marks a leading padding cell. Text, background, enabled state, alpha and listener are
        // all cleared, so a recycled holder shows nothing of a previous real day.
        if (time == -1L) {
            holder.dateText.text = ""
            holder.backgroundView.setBackgroundColor(Color.TRANSPARENT)
            holder.itemView.isEnabled = false
            holder.itemView.alpha = 1f
            holder.itemView.setOnClickListener(null)
            return
        }

        val dateCal = Calendar.getInstance().apply { timeInMillis = time }

        // These compare full instants against the cell's midnight. An earliestDate later than
        // midnight therefore disables its own day, while a today at any time of day keeps today
        // enabled.
        val beforeEarliest = dateCal.before(earliestDate)
        val afterToday = dateCal.after(today)
        val isToday = isSameDay(dateCal, today)
        val enabled = !beforeEarliest && !afterToday && currentMonth

        // Matching uses exact millis, so a selection stored with any time other than midnight
        // never highlights a cell.
        val isSelected = (selectedStartDate == time) || (selectedEndDate == time)
        // Bounds are inclusive but endpoints are excluded here, since they are drawn as selected.
        // If start is after end, no cell counts as in range.
        val isInRange = (selectedStartDate != null && selectedEndDate != null &&
                time >= selectedStartDate && time <= selectedEndDate) && !isSelected


        // date text
        holder.dateText.text = item.dayOfMonth.toString()
        if(!currentMonth){
            holder.dateText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.g_color_date_unable_text))
            holder.backgroundView.setBackgroundColor(Color.TRANSPARENT)
        }
        else{
            // Order sets precedence. A selected or in-range day after today still gets the
            // disabled look, and today loses its red text when selected or in range. Days before
            // earliestDate get no style of their own, only the dimming below.
            when {
                afterToday -> {
                    holder.dateText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.g_color_date_unable_text))
                    holder.backgroundView.setBackgroundColor(Color.TRANSPARENT);
                }
                isSelected -> {
                    holder.dateText.setTextColor(Color.WHITE)
                    // Start and end on the same day get a solid accent fill. A start-cap or
                    // end-cap drawable is used only when the other bound exists, and a lone start
                    // with no end also gets a solid fill.
                    if (selectedStartDate != null && time == selectedStartDate &&
                        selectedEndDate != null && time == selectedEndDate) {
                        holder.backgroundView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.g_color_Accent))
                    }else if (selectedEndDate != null && time == selectedStartDate) {
                        holder.backgroundView.setBackgroundResource(R.drawable.g_bg_data_selected_start)
                    } else if(selectedEndDate != null && time == selectedEndDate) {
                        holder.backgroundView.setBackgroundResource(R.drawable.g_bg_data_selected_end)
                    }else{
                        holder.backgroundView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.g_color_Accent))
                    }

                    // Restores full opacity in case this recycled holder last showed an in-range
                    // cell at 0.3.
                    holder.backgroundView.setAlpha(1f)
                }
                isInRange -> {
                    holder.dateText.setTextColor(
                        ContextCompat.getColor(holder.itemView.context, R.color.g_color_date_in_range_text)
                    )
                    holder.backgroundView.setBackgroundColor(
                        ContextCompat.getColor(holder.itemView.context, R.color.g_color_Accent)
                    )
                    holder.backgroundView.setAlpha(0.3f)
                }
                isToday -> {
                    holder.dateText.setTextColor(Color.RED)
                    holder.backgroundView.setBackgroundColor(Color.TRANSPARENT);
                }
                else ->{
                    // Weekend coloring always means Saturday and Sunday, whatever the locale's
                    // first day of the week.
                    val dayOfWeek = dateCal.get(Calendar.DAY_OF_WEEK)
                    if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                        holder.dateText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.g_color_date_weekend_text))
                    } else {
                        holder.dateText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.g_color_date_default_text))
                    }
                    holder.backgroundView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        holder.itemView.isEnabled = enabled
        // Disabled cells, including days before earliestDate, are drawn at half opacity.
        holder.itemView.alpha = if (enabled) 1f else 0.5f

        // A listener is set on every bind, but a disabled cell's tap does nothing, so only valid
        // days ever reach onDateClick.
        holder.itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) = if (enabled) onDateClick(time) else Unit
        })
    }

    override fun getItemCount(): Int = dates.size

    /**
     * Fields are read in each Calendar's own time zone, so two instants count as the same day only
     * if both calendars agree on year, month and day.
     */
    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
    }
}
