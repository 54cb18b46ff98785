package com.zalrolix.gallerylib.local.fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The year picked in the year picker of the date filter sheet: the sheet takes it as its selected
 * year and its pane label, calendar position and summary are refreshed. Every kind does the same.
 */
class YearPickedListener(
    private val sheet: DateFilterBottomSheet,
    private val paneLabel: TextView,
    private val recycler: RecyclerView,
    private val footerLabel: TextView,
    private val container: ViewGroup,
    private val dateLabel: TextView,
    private val buttonLabel: TextView,
    private val kind: Int,
) : YearSelectionCallback {
    override fun invoke(year: Int) {
        sheet.selectedYear = year
        paneLabel.text = sheet.paneText()
        sheet.scrollToSelectedMonth(recycler)
        footerLabel.visibility = android.view.View.VISIBLE
        sheet.refreshSummary(dateLabel, buttonLabel)
        container.requestLayout()
    }
}
