/*
 * Holds one color choice, its hex-like string, and its checked and custom flags.
 */
package com.zalrolix.ucd.view

data class ColorItem(val isChecked: Boolean, val color: String, val isCustom: Boolean)
