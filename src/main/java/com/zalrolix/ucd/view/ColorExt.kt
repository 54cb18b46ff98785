package com.zalrolix.ucd.view

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * Colour from hex digits, RRGGBB or AARRGGBB, with or without a leading '#'; for example "D3D3D3"
 * is opaque light gray and "1A000000" is black at 10% alpha.
 */
fun Color.Companion.fromHex(hex: String): Color {
    val digits = hex.removePrefix("#")
    val value = digits.toLong(16)
    return if (digits.length <= 6) Color(0xFF000000 or value) else Color(value)
}

/**
 * True for a light colour (hex digits as [fromHex] reads them), on which black text reads; a
 * missing or unreadable colour counts as light, like the white it leaves.
 */
fun Color.Companion.isLightColor(hex: String?): Boolean {
    val color = hex?.trim()?.takeIf { it.isNotEmpty() }?.let { runCatching { fromHex(it) }.getOrNull() } ?: return true
    return color.luminance() > 0.5f
}
