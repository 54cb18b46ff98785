package com.zalrolix.ucd.view

/**
 * One choice of a selector row: the object it stands for, whether it is the selected one, and how
 * its label is made from that object.
 */
data class SpinnerItemData<T>(
    val rasterObject: T,
    val isSelected: Boolean,
    val label: (T) -> String,
)
