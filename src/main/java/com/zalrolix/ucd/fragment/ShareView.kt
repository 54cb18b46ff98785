package com.zalrolix.ucd.fragment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The place of the share control on the customize-option page (fragment_ucd_customize_option and
 * its sticky form); the page puts its content in it.
 */
class ShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
