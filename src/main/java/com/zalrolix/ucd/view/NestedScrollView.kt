package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet

/** The scrolling body of the customize-option page (fragment_ucd_customize_option). */
class NestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : androidx.core.widget.NestedScrollView(context, attrs)
