/*
 * Caches the month chip's container, label and cancel icon by id when the holder is created, so
 * DateRangeFilterAdapter binds them without repeated lookups.
 */
package com.zalrolix.gallerylib.local.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.photoart.R

internal class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: View = itemView.findViewById(R.id.date_range_filter_month_container)
    val label: TextView = itemView.findViewById(R.id.date_range_filter_month_label)
    val cancelIcon: ImageView = itemView.findViewById(R.id.date_range_filter_month_cancel)
}
