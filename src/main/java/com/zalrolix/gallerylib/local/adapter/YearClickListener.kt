package com.zalrolix.gallerylib.local.adapter

import android.view.View

/**
 * A tap on the filter bar's year chip: passes the chip's applied year (null when none is applied,
 * which opens the year picker) to the page's year handler.
 */
internal class YearClickListener(
    private val year: Int?,
    private val holder: YearViewHolder,
    private val onYearClick: ((Int?) -> Unit)?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.bindingAdapterPosition == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
        onYearClick?.invoke(year)
    }
}
