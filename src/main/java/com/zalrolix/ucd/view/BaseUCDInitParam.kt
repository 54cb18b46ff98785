/*
 * Holds optional layout parameters and touch, tap-note and single-item flags with defaults.
 */
package com.zalrolix.ucd.view

import android.view.ViewGroup

data class BaseUCDInitParam(
    val layoutParam: ViewGroup.MarginLayoutParams? = null,
    val disableTouch: Boolean = false,
    val disableTapNote: Boolean = true,
    val singleItemMode: Boolean = false
)
