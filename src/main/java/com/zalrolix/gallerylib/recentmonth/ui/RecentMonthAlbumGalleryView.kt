package com.zalrolix.gallerylib.recentmonth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrolix.photoart.R

/**
 * The recent-months row: a title and one entry per range ("Last 3 months"); hidden when empty. A
 * tap on a range goes to onRangeClick with its months.
 */
class RecentMonthAlbumGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var onRangeClick: ((Int) -> Unit)? = null

    var uiState: RecentMonthAlbumViewModel.RecentMonthUiState = RecentMonthAlbumViewModel.RecentMonthUiState.Empty
        set(value) {
            field = value
            render(value)
        }

    init {
        orientation = VERTICAL
        render(uiState)
    }

    private fun render(state: RecentMonthAlbumViewModel.RecentMonthUiState) {
        removeAllViews()
        if (state !is RecentMonthAlbumViewModel.RecentMonthUiState.Success || state.ranges.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        addView(TextView(context).apply { setText(R.string.g_recent_month_title) })
        state.ranges.forEach { range ->
            addView(TextView(context).apply {
                val label = if (range.months == 1) {
                    context.getString(R.string.g_recent_month_one)
                } else {
                    context.getString(R.string.g_recent_month_range, range.months)
                }
                text = "$label (${range.count})"
                setOnClickListener { onRangeClick?.invoke(range.months) }
            })
        }
    }
}
