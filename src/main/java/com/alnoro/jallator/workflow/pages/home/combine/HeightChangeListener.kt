package com.alnoro.jallator.workflow.pages.home.combine

import android.view.View

/**
 * Watches the home background picture: when its height changes, its parent is laid out again, so
 * the header behaviors measure their pictures against the new size.
 */
class HeightChangeListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (bottom - top != oldBottom - oldTop) {
            (v.parent as? View)?.requestLayout()
        }
    }
}
