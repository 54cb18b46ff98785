package com.zalrolix.gallerylib.exp

import android.content.Context
import android.util.TypedValue
import com.zalrolix.gallerylib.GalleryLib
import java.util.Calendar

/**
 * Reads a string resource with the gallery's context.
 */
fun resToString(resId: Int): String = GalleryLib.getContext().getString(resId)

/**
 * Converts dp to pixels with the gallery's display metrics.
 */
fun getDp(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, GalleryLib.getContext().resources.displayMetrics)

/**
 * The colorPrimary of the context's theme.
 */
fun getColorPrimary(context: Context): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.colorPrimary, value, true)
    return value.data
}

/**
 * The start, in milliseconds, of the first day of a zero-based month of a year.
 */
fun yearToMillSeconds(year: Int, month: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.clear()
    calendar.set(year, month, 1, 0, 0, 0)
    return calendar.timeInMillis
}
