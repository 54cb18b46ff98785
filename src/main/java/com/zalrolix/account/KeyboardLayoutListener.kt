package com.zalrolix.account

import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches the sign-up page's layout: when the soft keyboard covers more than 100px of the window,
 * the focused field is scrolled into view above it (BaseSignUpFragment.scrollToView). kind 0 is
 * the sign-up page.
 */
class KeyboardLayoutListener(private val fragment: BaseSignUpFragment, private val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val parent = fragment.viewParent
        val r = Rect()
        parent.getWindowVisibleDisplayFrame(r)
        val heightDiff = parent.rootView.height - (r.bottom - r.top)
        if (kind == 0 && heightDiff > 100) {
            val focused = parent.findFocus() ?: return
            fragment.scrollToView(focused.top, focused)
        }
    }
}
