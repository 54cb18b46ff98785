package com.zalrolix.ucd.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A panel laid over the bottom of the universal designer (the edit tools, the overlay options):
 * show puts a content view in it and makes it visible, hide closes it.
 */
class UCDPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Called each time the panel closes. */
    var onHidden: (() -> Unit)? = null

    /** Shows the panel with [content] in it (the panel's current content when null). */
    fun show(content: View? = null) {
        if (content != null) {
            removeAllViews()
            addView(content)
        }
        visibility = View.VISIBLE
    }

    fun hide() {
        if (visibility == View.GONE) return
        visibility = View.GONE
        onHidden?.invoke()
    }
}
