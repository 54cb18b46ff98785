package com.zalrolix.calendar.workflow.pages.calendarsize

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.calendar.databinding.CalMonthSizeStartDatePickerBinding
import com.zalrolix.calendar.mode.CALStartDate
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The start month picker of the calendar screens: a list of months, 12 rows a year counted from
 * January of [baseCalendar]'s year, [YEARS] years long. Tapping a month makes it [currentDate];
 * the year arrows jump the list to the year before or after it (CalendarSizeClickListener 0 and 1)
 * and Done tells the done listener.
 */
class MonthSizeStartDatePicker(context: Context) : LinearLayout(context) {

    @JvmField
    val binding: CalMonthSizeStartDatePickerBinding =
        CalMonthSizeStartDatePickerBinding.inflate(LayoutInflater.from(context), this, true)

    /** January of the current year: row 0 of the list. */
    @JvmField
    val baseCalendar: Calendar = Calendar.getInstance().apply {
        val year = get(Calendar.YEAR)
        clear()
        set(year, Calendar.JANUARY, 1)
    }

    /** The picked month. */
    @JvmField
    var currentDate: CALStartDate = CALStartDate.of(Calendar.getInstance())

    /** Told when Done is tapped. */
    var onDoneClickListener: OnDoneClickListener? = null

    private val monthNames = DateFormatSymbols.getInstance().months

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = YEARS * 12

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val date = dateAt(position)
            val text = holder.itemView as TextView
            text.text = "${monthNames[date.month]} ${date.year}"
            text.isSelected = date == currentDate
            text.setBackgroundColor(if (date == currentDate) Color.LTGRAY else Color.TRANSPARENT)
            text.setOnClickListener {
                currentDate = dateAt(holder.bindingAdapterPosition)
                refresh()
            }
        }
    }

    init {
        orientation = VERTICAL
        binding.monthList.layoutManager = LinearLayoutManager(context)
        binding.monthList.adapter = adapter
        binding.prevYear.setOnClickListener(CalendarSizeClickListener(this, 0))
        binding.nextYear.setOnClickListener(CalendarSizeClickListener(this, 1))
        binding.doneButton.setOnClickListener { onDoneClickListener?.onDoneClick(this) }
        refresh()
    }

    /** The month of a row of the list. */
    fun dateAt(position: Int): CALStartDate =
        CALStartDate(baseCalendar.get(Calendar.YEAR) + position / 12, position % 12)

    /** Picks the month of [calendar] and shows it in the list. */
    fun setSelectedStartDate(calendar: Calendar) {
        currentDate = CALStartDate.of(calendar)
        refresh()
        val row = (currentDate.year - baseCalendar.get(Calendar.YEAR)) * 12 + currentDate.month
        if (row in 0 until YEARS * 12) {
            binding.monthList.scrollToPosition(row)
        }
    }

    private fun refresh() {
        binding.yearText.text = currentDate.year.toString()
        adapter.notifyDataSetChanged()
    }

    /** Told when the month is confirmed. */
    fun interface OnDoneClickListener {
        fun onDoneClick(picker: MonthSizeStartDatePicker)
    }

    companion object {
        /** How many years the list offers. */
        const val YEARS = 3
    }
}
