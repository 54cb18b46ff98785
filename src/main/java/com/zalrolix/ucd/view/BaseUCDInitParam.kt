/*
 * Holds optional layout parameters, whether the page clips its content to its bounds, and touch,
 * tap-note and single-item flags with defaults.
 */
package com.zalrolix.ucd.view

import android.view.ViewGroup

data class BaseUCDInitParam(
    val layoutParam: ViewGroup.MarginLayoutParams? = null,
    val clipToParent: Boolean = false,
    val disableTouch: Boolean = false,
    val disableTapNote: Boolean = true,
    val singleItemMode: Boolean = false
)
