package com.zalrolix.gallerylib.local.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrolix.gallerylib.local.adapter.CalendarMonthAdapter
import com.zalrolix.gallerylib.local.adapter.CalendarMonthItem
import com.zalrolix.gallerylib.local.bean.Folder
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2
import com.zalrolix.gallerylib.util.TimeFormat
import com.zalrolix.gallerylib.widget.DateWheelView
import com.zalrolix.photoart.R
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The photo library's date filter sheet, in three modes (filterMode): 0 one month, 1 one year,
 * 2 a custom range of days. In month mode a day tapped in the calendar picks its month; the pane
 * label (the month or year shown) opens the year picker. In custom mode the calendar's taps set the
 * first, then the last day, and the start and end tabs open a date wheel for that end of the
 * range. Apply reports the choice to listener as a DateFilterResult and closes the sheet.
 */
class DateFilterBottomSheet : BottomSheetDialogFragment() {

    var listener: ((DateFilterResult) -> Unit)? = null

    /** 0 month, 1 year, 2 custom range. */
    var filterMode: Int = 0
    var selectedYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    var selectedMonth: Int = Calendar.getInstance().get(Calendar.MONTH)

    /** The years that have photos, newest first; null until read. */
    var years: List<Int>? = null

    /** The custom range picked so far; null while that end is not picked. */
    var startDate: Long? = null
    var endDate: Long? = null

    /** The range the calendar highlights (the custom range, or its default: the last 7 days). */
    var rangeStart: Long = 0L
    var rangeEnd: Long = 0L

    /** The time choice picked in a list of preset times (its index); null while none is picked. */
    var selectTime: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.g_sheet_date_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        filterMode = args.getInt(ARG_VIEW, 0)
        selectedYear = args.getInt(ARG_YEAR, selectedYear)
        selectedMonth = args.getInt(ARG_MONTH, selectedMonth)
        startDate = args.getLong(ARG_START, -1L).takeIf { it >= 0 }
        endDate = args.getLong(ARG_END, -1L).takeIf { it >= 0 }
        startDate?.let { rangeStart = it }
        endDate?.let { rangeEnd = it }

        val container = view as ViewGroup
        container.tag = this
        val paneLabel = view.findViewById<TextView>(R.id.tv_date_filter_pane)
        val monthTab = view.findViewById<TextView>(R.id.tv_date_filter_month)
        val yearTab = view.findViewById<TextView>(R.id.tv_date_filter_year)
        val customTab = view.findViewById<TextView>(R.id.tv_date_filter_custom)
        val rangeRow = view.findViewById<View>(R.id.ll_date_filter_range)
        val startTab = view.findViewById<TextView>(R.id.tv_date_filter_start)
        val endTab = view.findViewById<TextView>(R.id.tv_date_filter_end)
        val recycler = view.findViewById<RecyclerView>(R.id.rv_date_filter_calendar)
        val pickerView = view.findViewById<View>(R.id.ll_date_filter_picker)
        val wheel = view.findViewById<DateWheelView>(R.id.dw_date_filter_wheel)
        val wheelDone = view.findViewById<View>(R.id.tv_date_filter_wheel_done)
        val wheelCancel = view.findViewById<View>(R.id.tv_date_filter_wheel_cancel)
        val footer = view.findViewById<TextView>(R.id.tv_date_filter_footer)
        val dateLabel = view.findViewById<TextView>(R.id.tv_date_filter_summary)
        val applyButton = view.findViewById<TextView>(R.id.tv_date_filter_apply)

        val today = Calendar.getInstance()
        val earliest = Calendar.getInstance().apply {
            clear()
            set(today.get(Calendar.YEAR) - YEARS_SHOWN + 1, Calendar.JANUARY, 1)
        }
        val months = ArrayList<CalendarMonthItem>()
        val cursor = earliest.clone() as Calendar
        while (!cursor.after(today)) {
            months.add(CalendarMonthItem(cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH)))
            cursor.add(Calendar.MONTH, 1)
        }
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = CalendarMonthAdapter(months, earliest, today, { startDate }, { endDate }) { millis ->
            onDateClicked(millis)
            paneLabel.text = paneText()
            updateRangeLabels(startTab, this, endTab)
            recycler.adapter?.notifyDataSetChanged()
            refreshSummary(dateLabel, applyButton)
        }

        fun showMode(mode: Int) {
            filterMode = mode
            monthTab.isSelected = mode == 0
            yearTab.isSelected = mode == 1
            customTab.isSelected = mode == 2
            paneLabel.visibility = if (mode == 2) View.GONE else View.VISIBLE
            rangeRow.visibility = if (mode == 2) View.VISIBLE else View.GONE
            recycler.visibility = if (mode == 1) View.GONE else View.VISIBLE
            pickerView.visibility = View.GONE
            paneLabel.text = paneText()
            refreshSummary(dateLabel, applyButton)
        }
        monthTab.setOnClickListener { showMode(0); scrollToSelectedMonth(recycler) }
        yearTab.setOnClickListener { showMode(1) }
        customTab.setOnClickListener(
            DateRangeClickListener(this, recycler, startTab, endTab, customTab, paneLabel, pickerView, footer, paneLabel, container, dateLabel, applyButton)
        )
        paneLabel.setOnClickListener(DateFilterClickListener(container, paneLabel, footer, dateLabel, applyButton, recycler, this))

        val editingStart = Ref.BooleanRef().apply { element = true }
        startTab.setOnClickListener(DateFilterApplyClickListener(editingStart, this, wheel, container, recycler, pickerView, footer, dateLabel, startTab, endTab, applyButton, 0))
        endTab.setOnClickListener(DateFilterApplyClickListener(editingStart, this, wheel, container, recycler, pickerView, footer, dateLabel, startTab, endTab, applyButton, 1))
        wheelDone.setOnClickListener(DateRangeClickListener(wheel, editingStart, this, recycler, startTab, endTab, pickerView, container, recycler, footer, dateLabel, applyButton))
        wheelCancel.setOnClickListener(DateFilterClickListener(pickerView, container, recycler, recycler, footer, dateLabel, applyButton))
        applyButton.setOnClickListener { result()?.let { listener?.invoke(it); dismiss() } }

        if (filterMode == 2) {
            DateFilterBottomSheet.showCustomRange(this, startTab, endTab, customTab, paneLabel, pickerView, footer)
            updateRangeLabels(startTab, this, endTab)
        } else {
            showMode(filterMode)
        }
        scrollToSelectedMonth(recycler)
        viewLifecycleOwner.lifecycleScope.launch {
            years = LocalRepositoryV2.getInstance().loadFolders()
                .filter { it.folderType == Folder.FolderType.FOLDER_TYPE_YEAR }
                .mapNotNull { it.name.toIntOrNull() }
        }
    }

    private fun onDateClicked(millis: Long) {
        val day = Calendar.getInstance().apply { timeInMillis = millis }
        when (filterMode) {
            0 -> {
                selectedYear = day.get(Calendar.YEAR)
                selectedMonth = day.get(Calendar.MONTH)
            }
            2 -> {
                val start = startDate
                if (start == null || endDate != null) {
                    startDate = millis
                    endDate = null
                    rangeStart = millis
                } else if (millis < start) {
                    startDate = millis
                    endDate = start
                    rangeStart = millis
                    rangeEnd = start
                } else {
                    endDate = millis
                    rangeEnd = millis
                }
            }
        }
    }

    /** The choice as a result; null when a custom range is not complete. */
    private fun result(): DateFilterResult? = when (filterMode) {
        0 -> DateFilterResult.MonthSelected(selectedYear, selectedMonth)
        1 -> DateFilterResult.YearSelected(selectedYear)
        else -> {
            val start = startDate
            val end = endDate
            if (start == null || end == null) null
            else DateFilterResult.CustomRange(start, Calendar.getInstance().apply {
                timeInMillis = end
                add(Calendar.DAY_OF_MONTH, 1)
            }.timeInMillis - 1)
        }
    }

    /** The pane label: the selected month and year, or the year alone in year mode. */
    fun paneText(): String =
        if (filterMode == 1) selectedYear.toString()
        else "${TimeFormat.formatMonth(selectedMonth, Calendar.LONG_STANDALONE)} $selectedYear"

    /** Shows what applying would filter by, and enables apply only when that is complete. */
    fun refreshSummary(dateLabel: TextView, buttonView: View) {
        val result = result()
        dateLabel.text = when (result) {
            is DateFilterResult.CustomRange -> "${format(result.startDate)} - ${format(result.endDate)}"
            null -> startDate?.let { format(it) } ?: ""
            else -> paneText()
        }
        buttonView.isEnabled = result != null
    }

    /**
     * Starts the custom range at the default (the last 7 days up to today) when none is picked yet;
     * returns whether it did.
     */
    fun applyDefaultRange(): Boolean {
        if (startDate != null && endDate != null) return false
        val end = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        val start = (end.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -(DEFAULT_RANGE_DAYS - 1)) }
        startDate = start.timeInMillis
        endDate = end.timeInMillis
        rangeStart = start.timeInMillis
        rangeEnd = end.timeInMillis
        return true
    }

    /** Scrolls the calendar to the selected month (custom mode: the start of the range). */
    fun scrollToSelectedMonth(recycler: RecyclerView) {
        val adapter = recycler.adapter as? CalendarMonthAdapter ?: return
        val day = Calendar.getInstance()
        if (filterMode == 2 && startDate != null) {
            day.timeInMillis = startDate!!
        } else {
            day.set(Calendar.DAY_OF_MONTH, 1)
            day.set(Calendar.YEAR, selectedYear)
            day.set(Calendar.MONTH, selectedMonth)
        }
        val position = adapter.findPosition(day.get(Calendar.YEAR), day.get(Calendar.MONTH))
        if (position >= 0) (recycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    private fun format(millis: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(millis))

    companion object {
        private const val ARG_VIEW = "initial_view"
        private const val ARG_YEAR = "initial_year"
        private const val ARG_MONTH = "initial_month"
        private const val ARG_START = "custom_start"
        private const val ARG_END = "custom_end"
        private const val YEARS_SHOWN = 10
        private const val DEFAULT_RANGE_DAYS = 7

        /**
         * Shows the button row of a time-choice list: Confirm and Clear are enabled only while a
         * time is picked (sheet.selectTime); Cancel always is.
         */
        @JvmStatic
        fun updateButtons(sheet: DateFilterBottomSheet, btnConfirm: TextView, clButtons: ViewGroup, btnCancel: TextView, btnClear: TextView) {
            val picked = sheet.selectTime != null
            btnConfirm.isEnabled = picked
            btnClear.isEnabled = picked
            btnCancel.isEnabled = true
            clButtons.visibility = View.VISIBLE
        }

        /** [initialView] 0 month, 1 year, 2 custom range; -1 for no preset custom start or end. */
        fun newInstance(initialView: Int, initialYear: Int, initialMonth: Int, customStart: Long, customEnd: Long) =
            DateFilterBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt(ARG_VIEW, initialView)
                    putInt(ARG_YEAR, initialYear)
                    putInt(ARG_MONTH, initialMonth)
                    putLong(ARG_START, customStart)
                    putLong(ARG_END, customEnd)
                }
            }

        /**
         * Opens the date wheel for the start (editingStart) or the end of the range, set to that
         * end's date (today when not picked), in place of the calendar and footer; the tab being
         * edited is marked.
         */
        fun bindDatePicker(
            editingStartRef: Ref.BooleanRef,
            sheet: DateFilterBottomSheet,
            wheelPicker: DateWheelView,
            container: ViewGroup,
            recycler: RecyclerView,
            pickerView: View,
            footer: View,
            dateView: View,
            startTab: TextView,
            endTab: View,
            buttonView: View,
            editingStart: Boolean,
        ) {
            editingStartRef.element = editingStart
            wheelPicker.selectedDateMillis = (if (editingStart) sheet.startDate else sheet.endDate) ?: System.currentTimeMillis()
            startTab.isSelected = editingStart
            endTab.isSelected = !editingStart
            recycler.visibility = View.GONE
            footer.visibility = View.GONE
            pickerView.visibility = View.VISIBLE
            sheet.refreshSummary(dateView as TextView, buttonView)
            container.requestLayout()
        }

        /**
         * Back from the date wheel ([hidden]) to the calendar: the calendar, [shown] and the footer
         * show again and the summary is refreshed.
         */
        fun updateCalendarViews(
            hidden: View,
            container: ViewGroup,
            recycler: RecyclerView,
            shown: View,
            footer: View,
            dateView: View,
            buttonView: View,
        ) {
            hidden.visibility = View.GONE
            recycler.visibility = View.VISIBLE
            shown.visibility = View.VISIBLE
            footer.visibility = View.VISIBLE
            (container.tag as? DateFilterBottomSheet)?.refreshSummary(dateView as TextView, buttonView)
        }

        /** The start and end tabs show the picked days ("-" while not picked). */
        fun updateRangeLabels(startTab: TextView, sheet: DateFilterBottomSheet, endTab: TextView) {
            startTab.text = sheet.startDate?.let { sheet.format(it) } ?: "-"
            endTab.text = sheet.endDate?.let { sheet.format(it) } ?: "-"
        }

        /** Marks the calendar's selection and scrolls to the month of [activeDate]. */
        internal fun updateCalendarSelection(recycler: RecyclerView, adapter: CalendarMonthAdapter?, activeDate: Long?, scratch: Calendar) {
            adapter ?: return
            adapter.notifyDataSetChanged()
            activeDate ?: return
            scratch.timeInMillis = activeDate
            val position = adapter.findPosition(scratch.get(Calendar.YEAR), scratch.get(Calendar.MONTH))
            if (position >= 0) (recycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }

        /** Switches the sheet's views to custom-range mode. */
        fun showCustomRange(
            sheet: DateFilterBottomSheet,
            startTab: TextView,
            endTab: TextView,
            customTab: TextView,
            pane: View,
            pickerView: View,
            footer: View,
        ) {
            sheet.filterMode = 2
            customTab.isSelected = true
            sheet.view?.findViewById<View>(R.id.tv_date_filter_month)?.isSelected = false
            sheet.view?.findViewById<View>(R.id.tv_date_filter_year)?.isSelected = false
            sheet.view?.findViewById<View>(R.id.ll_date_filter_range)?.visibility = View.VISIBLE
            sheet.view?.findViewById<View>(R.id.rv_date_filter_calendar)?.visibility = View.VISIBLE
            pane.visibility = View.GONE
            pickerView.visibility = View.GONE
            footer.visibility = View.VISIBLE
            startTab.isSelected = false
            endTab.isSelected = false
        }

        /** Refreshes the range tabs' text and the summary after the range changed. */
        fun updateCustomRangeLabels(sheet: DateFilterBottomSheet, rangeLabel: TextView, container: ViewGroup, dateLabel: TextView, buttonLabel: TextView) {
            sheet.view?.let { root ->
                updateRangeLabels(root.findViewById(R.id.tv_date_filter_start), sheet, root.findViewById(R.id.tv_date_filter_end))
            }
            rangeLabel.text = sheet.paneText()
            sheet.refreshSummary(dateLabel, buttonLabel)
            container.requestLayout()
        }
    }
}
