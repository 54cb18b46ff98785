/*
 * Shows a fixed list of years and highlights the one equal to selectedYear with the selected
 * background and white text. Only the selection changes after construction, through
 * setSelectedYear, which refreshes just the rows whose highlight moves. A click only reports its
 * year through onYearClick and does not move the highlight by itself.
 */
package com.zalrolix.gallerylib.local.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.photoart.R

class YearSelectAdapter(
    val years: List<Int>,
    selectedYear: Int,
    val onYearClick: (Int) -> Unit,
) : RecyclerView.Adapter<YearSelectAdapter.ViewHolder>() {

    /**
     * This shadows the constructor parameter so the selection can change later. It may hold a year
     * missing from years, and then no row is highlighted.
     */
    private var selectedYear: Int = selectedYear

    fun setSelectedYear(year: Int) {
        // The old index is read before the assignment, and indexOf gives -1 for a missing year.
        // With years [2022, 2023, 2024] and 2023 selected, setting 2024 gives old 1 and new 2, so
        // both rows rebind. Setting 2023 again rebinds only row 1.
        val oldPosition = years.indexOf(selectedYear)
        selectedYear = year
        val newPosition = years.indexOf(selectedYear)
        if (oldPosition >= 0) notifyItemChanged(oldPosition)
        if (newPosition >= 0 && newPosition != oldPosition) notifyItemChanged(newPosition)
        // Neither year is in the list, so no row changes its highlight, yet the whole list is
        // refreshed.
        if (oldPosition < 0 && newPosition < 0) notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.g_item_year_select, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        val year = years[position]
        val isSelected = year == selectedYear

        holder.yearText.text = year.toString()

        val bgRes = if (isSelected) {
            R.drawable.g_bg_date_range_filter_year_selected
        } else {
            R.drawable.g_bg_date_range_filter_unselected
        }
        holder.yearText.setBackgroundResource(bgRes)

        val textColor =
            ContextCompat.getColor(
                holder.itemView.context,
                if (isSelected) android.R.color.white else R.color.g_color_text_normal,
            )
        holder.yearText.setTextColor(textColor)

        // The listener is replaced on each bind and captures this row's year, so recycled views
        // report the right value.
        holder.itemView.setOnClickListener {
            onYearClick(year)
        }
    }

    override fun getItemCount(): Int = years.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val yearText: TextView = itemView.findViewById(R.id.tv_year)
    }
}
