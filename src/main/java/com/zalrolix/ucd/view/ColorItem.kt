/*
 * Holds one color choice, its hex-like string, and its checked and custom flags.
 */
package com.zalrolix.ucd.view

data class ColorItem(val isChecked: Boolean, val color: String, val isCustom: Boolean) {
    /** The colour-first form the selector views build items with. */
    constructor(color: String, checked: Boolean, checkable: Boolean) : this(checked, color, checkable)

    val checked: Boolean get() = isChecked
    val checkable: Boolean get() = isCustom
}
