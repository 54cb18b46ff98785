/*
 * One key/value price row; color is a Long because 0xFF3B3B3B exceeds the Int range.
 */
package com.alnoro.jallator.workflow.pages.fpa.model

data class SummaryPriceKeyValueItem(
    val key: String,
    val value: String = "",
    val isBold: Boolean = false,
    // ARGB color value
    val color: Long = 0xFF3B3B3B
)
