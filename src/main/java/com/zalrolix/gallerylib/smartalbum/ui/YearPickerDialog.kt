package com.zalrolix.gallerylib.smartalbum.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrolix.photoart.R

/**
 * A sheet to pick the years whose smart albums are shown. Its arguments give the years offered
 * ("years") and those picked already ("selected_years"). Tapping a year toggles it; the confirm
 * button, enabled while a year is picked, reports the picked years to onYearsConfirmed and closes
 * the sheet (see SelectionClickListener).
 */
class YearPickerDialog : BottomSheetDialogFragment() {

    @JvmField
    var adapter: YearPickerAdapter? = null

    @JvmField
    var onYearsConfirmed: ((Set<String>) -> Unit)? = null

    private var confirmButton: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.g_dialog_year_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val years = arguments?.getStringArrayList("years").orEmpty()
        val selected = arguments?.getStringArrayList("selected_years").orEmpty()
        val yearAdapter = YearPickerAdapter(years, selected, YearPickerDismissAction(this))
        adapter = yearAdapter
        view.findViewById<RecyclerView>(R.id.rv_year_picker).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = yearAdapter
        }
        confirmButton = view.findViewById<View>(R.id.tv_year_picker_confirm).apply {
            setOnClickListener(SelectionClickListener(this@YearPickerDialog, 0))
        }
        handleSelectionChanged()
    }

    /** The confirm button is enabled while at least one year is picked. */
    fun handleSelectionChanged() {
        confirmButton?.isEnabled = adapter?.selectedYears?.isNotEmpty() == true
    }

    class YearPickerAdapter(
        @JvmField val years: List<String>,
        selected: Collection<String>,
        val onSelectionChanged: () -> Any?,
    ) : RecyclerView.Adapter<YearPickerAdapter.YearViewHolder>() {

        @JvmField
        val selectedYears = LinkedHashSet(selected)

        /** Picks the year, or unpicks it when it was picked. */
        fun toggleYear(year: String) {
            if (!selectedYears.remove(year)) selectedYears.add(year)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearViewHolder =
            YearViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.g_item_year_select, parent, false))

        override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
            val year = years[position]
            holder.yearText.text = year
            holder.yearText.setTypeface(null, if (year in selectedYears) Typeface.BOLD else Typeface.NORMAL)
            holder.itemView.isSelected = year in selectedYears
            holder.itemView.setOnClickListener(YearToggleClickListener(0, holder, this))
        }

        override fun getItemCount(): Int = years.size

        class YearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val yearText: TextView = itemView.findViewById(R.id.tv_year)
        }
    }
}
