package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The top edit menu of the universal (UUCD) designer. Its buttons run the actions they are given
 * (ViewClickDispatcher kinds 10 to 15).
 */
class UCDUniversalTopEditMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
