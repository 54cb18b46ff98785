package com.zalrolix.swbusiness.utils

import androidx.compose.ui.graphics.Color

/**
 * Colour from a colour string as the server sends it ("#RRGGBB", "#AARRGGBB" or a colour name
 * Android knows, e.g. "red"); a string that names no colour, such as "", gives Transparent.
 */
fun Color.Companion.from(color: String): Color =
    try {
        Color(android.graphics.Color.parseColor(color))
    } catch (e: IllegalArgumentException) {
        Transparent
    }
