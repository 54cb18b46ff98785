/*
 * Forwards a click to DateFilterBottomSheet.bindDatePicker and passes on every view and state
 * reference unchanged. The only choice it makes is the final flag: true when actionType is 0,
 * false for any other value.
 */
package com.zalrolix.gallerylib.local.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.gallerylib.widget.DateWheelView
import kotlin.jvm.internal.Ref

class DateFilterApplyClickListener(
    val datePickerMode: Ref.BooleanRef,
    val sheet: DateFilterBottomSheet,
    val wheelPicker: DateWheelView,
    val container: ViewGroup,
    val recycler: RecyclerView,
    val pickerView: View,
    val footer: View,
    val dateView: View,
    val startTab: TextView,
    val endTab: View,
    val buttonView: View,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (actionType == 0) DateFilterBottomSheet.bindDatePicker(
            datePickerMode,
            sheet,
            wheelPicker,
            container,
            recycler,
            pickerView,
            footer,
            dateView,
            startTab,
            endTab,
            buttonView,
            true
        ) else DateFilterBottomSheet.bindDatePicker(
            datePickerMode,
            sheet,
            wheelPicker,
            container,
            recycler,
            pickerView,
            footer,
            dateView,
            startTab,
            endTab,
            buttonView,
            false
        )
    }
}
