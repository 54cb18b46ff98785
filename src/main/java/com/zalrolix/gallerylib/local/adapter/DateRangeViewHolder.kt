/*
 * Holds the views of the date range chip, each looked up by id once when the holder is created.
 */
package com.zalrolix.gallerylib.local.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.photoart.R

internal class DateRangeViewHolder(itemView: View, onClick: () -> Unit) : RecyclerView.ViewHolder(itemView) {
    val container: View = itemView.findViewById(R.id.date_range_filter_date_range_container)
    val icon: ImageView = itemView.findViewById(R.id.date_range_filter_date_range_icon)
    val cancelIcon: ImageView = itemView.findViewById(R.id.ic_cancel)

    /**
     * Set once here because the callback is the same for every bind and needs no item data.
     */
    init {
        itemView.setOnClickListener { onClick() }
    }
}
