package com.zalrolix.gallerylib.util

import java.util.Calendar
import java.util.Locale

/**
 * Month names and the locale the gallery formats dates in.
 */
object TimeFormat {

    fun getLocale(): Locale = Locale.getDefault()

    /**
     * The name of a zero-based month, in a Calendar display style (for example
     * Calendar.LONG_STANDALONE).
     */
    fun formatMonth(month: Int, style: Int): String {
        val locale = getLocale()
        val calendar = Calendar.getInstance(locale)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month)
        return calendar.getDisplayName(Calendar.MONTH, style, locale) ?: ""
    }
}
