package com.zalrolix.gallerylib.local.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrolix.photoart.R
import java.util.Calendar

/**
 * A sheet to pick one year. Its arguments give the years offered ("years"; by default the last
 * twenty up to this year) and the year shown first ("selected_year"). The close and cancel buttons
 * only close it; the done button reports the picked year to onYearSelected and yearSelectedListener
 * (see YearPickerSheetClickListener), then closes it.
 */
class YearPickerBottomSheet : BottomSheetDialogFragment() {

    @JvmField
    var selectedYear: Int = 0

    @JvmField
    var onYearSelected: YearSelectionCallback? = null

    var yearSelectedListener: YearSelectionCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.g_sheet_year_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        val years = arguments?.getIntegerArrayList("years")?.takeIf { it.isNotEmpty() }?.sorted()
            ?: (thisYear - 19..thisYear).toList()
        selectedYear = arguments?.getInt("selected_year", 0)?.takeIf { it in years } ?: years.last()
        view.findViewById<NumberPicker>(R.id.np_year_picker).apply {
            minValue = 0
            maxValue = years.size - 1
            displayedValues = years.map { it.toString() }.toTypedArray()
            wrapSelectorWheel = false
            value = years.indexOf(selectedYear)
            setOnValueChangedListener { _, _, index -> selectedYear = years[index] }
        }
        val forward = onYearSelected
        onYearSelected = YearSelectionCallback { year ->
            forward?.invoke(year)
            yearSelectedListener?.invoke(year)
        }
        view.findViewById<View>(R.id.iv_year_picker_close).setOnClickListener(YearPickerSheetClickListener(this, 0))
        view.findViewById<View>(R.id.tv_year_picker_cancel).setOnClickListener(YearPickerSheetClickListener(this, 1))
        view.findViewById<View>(R.id.tv_year_picker_done).setOnClickListener(YearPickerSheetClickListener(this, 2))
    }
}
