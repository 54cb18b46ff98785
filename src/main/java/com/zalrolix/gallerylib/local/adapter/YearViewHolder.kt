/*
 * Holds the year chip's container, label and chevron, found by id once per holder.
 * DateRangeFilterAdapter sets their background, text, icon and tint on each bind.
 */
package com.zalrolix.gallerylib.local.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.photoart.R

internal class YearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: View = itemView.findViewById(R.id.date_range_filter_year_container)
    val label: TextView = itemView.findViewById(R.id.date_range_filter_year_label)
    val chevron: ImageView = itemView.findViewById(R.id.date_range_filter_year_chevron)
}
