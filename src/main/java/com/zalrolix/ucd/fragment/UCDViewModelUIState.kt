package com.zalrolix.ucd.fragment

import android.graphics.RectF

/**
 * What the designer shows of the design: the page area in pixels, whether the design is still
 * loading, and the scale from the template's (web) units to pixels.
 */
data class UCDViewModelUIState(
    val pageSize: RectF = RectF(),
    val isLoading: Boolean = false,
    /** Texts take a colour that reads on the photos under them once the photos are loaded. */
    val detectBgColorEnabled: Boolean = false,
    @JvmField val scale: Double = 1.0,
    /** The scale of a universal (UUCD) design from its template units to pixels. */
    val universalScale: Double = 1.0,
    /** The id of the sub-template (page) being edited. */
    val currentSubTemplate: Int = 0,
    /** The design is shown as a preview (no editing). */
    val isPreview: Boolean = false,
)
