package com.zalrolix.screens.mydeals.upsell.product.custommessage

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import com.zalrolix.handwriting.renderlibrary.view.RSTextView

/**
 * The card area of the custom message screen: it holds the [RSTextView] that shows the message in
 * real script, filling the area.
 */
class MessagePreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val rsTextView: RSTextView = RSTextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    init {
        addView(rsTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
