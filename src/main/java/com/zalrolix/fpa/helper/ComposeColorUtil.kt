package com.zalrolix.fpa.helper

import androidx.compose.ui.graphics.Color

object ComposeColorUtil {

    /**
     * Parses a colour such as "#RRGGBB" or "#AARRGGBB" (the "#" may be left out); null when the
     * text is no colour.
     */
    fun parseColor(color: String): Color? {
        val text = color.trim()
        if (text.isEmpty()) return null
        return try {
            Color(android.graphics.Color.parseColor(if (text.startsWith("#")) text else "#$text"))
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
