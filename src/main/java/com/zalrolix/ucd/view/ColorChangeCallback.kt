package com.zalrolix.ucd.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * Callbacks of the colour window opened by the QR code editor. Kind 0 receives the picked
 * ColorItem and applies it to the code (ColorSelectAction) and to the colour swatch; kind 1
 * receives the window's dismissal flag and redraws the swatch from the colour the editor holds, so
 * a cancelled pick leaves the swatch showing the code's colour.
 */
class ColorChangeCallback(private val view: UCDEditQRCodeView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val colorItem = p1 as ColorItem
                ColorSelectAction(view, colorItem).run()
                paintSwatch(view.selectedColor)
            }
            else -> paintSwatch(view.selectedColor)
        }
    }

    private fun paintSwatch(color: String) {
        val swatch = view.binding.ivColor.background
        if (swatch is GradientDrawable && color.isNotEmpty()) {
            // A colour that does not parse leaves the swatch as it was.
            runCatching { swatch.setColor(Color.parseColor("#" + color.removePrefix("#"))) }
        }
    }
}
