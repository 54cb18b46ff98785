package com.zalrolix.ucd.view.mduucd

import androidx.compose.ui.graphics.Color

/**
 * Colour of an option value given as hex, with or without a leading '#' ("ff0000", "#80ff0000").
 * Values that are not a colour (for example "gradient") give null.
 */
fun String.getColor(): Color? {
    val hex = removePrefix("#")
    if (hex.length != 6 && hex.length != 8) return null
    val value = hex.toLongOrNull(16) ?: return null
    return if (hex.length == 6) Color(0xFF000000 or value) else Color(value)
}
