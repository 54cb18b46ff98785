package com.zalrolix.ucd.view

import android.graphics.RectF
import androidx.constraintlayout.widget.ConstraintLayout

/** How the design view shows its items: one item (a product page preview) or several. */
enum class UCDViewType {
    SingleItem,
    MultipleItem,
}

/**
 * How the design view is laid out: the page area in pixels, the scale from the template's (web)
 * units to pixels, the layout of the design inside the page, and whether it is a product page
 * preview.
 */
data class UCDEditorInitParam(
    val mPageSize: RectF,
    val mWebPageSqrtRatio: Double = 1.0,
    val mDesignViewLayoutParam: ConstraintLayout.LayoutParams? = null,
    val mIsProductDetailPage: Boolean = false,
    val mUCDViewType: UCDViewType = UCDViewType.MultipleItem,
)
