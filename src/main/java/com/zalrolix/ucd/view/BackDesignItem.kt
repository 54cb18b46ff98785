package com.zalrolix.ucd.view

/** One back-design chip of [BackDesignSelectorView]: its caption and whether it is the chosen one. */
data class BackDesignItem(
    val title: String,
    val isSelected: Boolean
)
