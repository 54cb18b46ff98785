/*
 * Applies a picked color to the QR editor and regenerates the code only when that color differs
 * from the one already selected.
 */
package com.zalrolix.ucd.view

class ColorSelectAction(private val view: UCDEditQRCodeView, private val colorItem: ColorItem) {
    fun run() {
        if (view.selectedColor != colorItem.color) {
            view.selectedColor = colorItem.color
            view.updateQRCode()
        }
    }
}
