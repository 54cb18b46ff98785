package com.zalrolix.gallerylib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import java.util.Calendar

/**
 * Day, month and year wheels (a spinner-mode DatePicker). selectedDateMillis is the start of the
 * picked day.
 */
class DateWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : DatePicker(context, attrs) {

    var selectedDateMillis: Long
        get() = Calendar.getInstance().apply {
            clear()
            set(year, month, dayOfMonth)
        }.timeInMillis
        set(value) {
            val day = Calendar.getInstance().apply { timeInMillis = value }
            updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        }
}
