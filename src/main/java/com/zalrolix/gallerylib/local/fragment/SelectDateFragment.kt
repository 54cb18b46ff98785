package com.zalrolix.gallerylib.local.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import com.zalrolix.photoart.R
import java.util.Calendar

/**
 * The photo library's date range page: a first and a last day ("start_date" and "end_date"
 * arguments preset them, in milliseconds; otherwise today). Apply reports the range (from the
 * start of the first day to the end of the last; the two swapped when given the wrong way round)
 * to listener, reset reports DateFilterResult.Reset; both close the page.
 */
class SelectDateFragment : Fragment() {

    var listener: ((DateFilterResult) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.g_fragment_select_date, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val startPicker = view.findViewById<DatePicker>(R.id.dp_select_date_start)
        val endPicker = view.findViewById<DatePicker>(R.id.dp_select_date_end)
        preset(startPicker, arguments?.get("start_date") as? Long)
        preset(endPicker, arguments?.get("end_date") as? Long)
        view.findViewById<View>(R.id.tv_select_date_apply).setOnClickListener {
            val first = dayStart(startPicker)
            val last = dayStart(endPicker)
            val start = minOf(first, last)
            val end = Calendar.getInstance().apply {
                timeInMillis = maxOf(first, last)
                add(Calendar.DAY_OF_MONTH, 1)
            }.timeInMillis - 1
            finish(DateFilterResult.CustomRange(start, end))
        }
        view.findViewById<View>(R.id.tv_select_date_reset).setOnClickListener {
            finish(DateFilterResult.Reset)
        }
    }

    private fun finish(result: DateFilterResult) {
        listener?.invoke(result)
        parentFragmentManager.popBackStack()
    }

    private fun preset(picker: DatePicker, millis: Long?) {
        val day = Calendar.getInstance().apply { if (millis != null) timeInMillis = millis }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
    }

    private fun dayStart(picker: DatePicker): Long =
        Calendar.getInstance().apply {
            clear()
            set(picker.year, picker.month, picker.dayOfMonth)
        }.timeInMillis
}
