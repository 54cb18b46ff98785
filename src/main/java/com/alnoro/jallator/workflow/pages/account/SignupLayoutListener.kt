/*
 * On each layout pass, treats a root view more than 100 px taller than the visible window frame as
 * a shown keyboard. For example, a root of 2000 px with a visible frame of 1200 px gives 800, so a
 * scroll to the focused field is posted.
 */
package com.alnoro.jallator.workflow.pages.account

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.zalrolix.fpa.pages.fragment.ScrollToFocusRunnable

class SignupLayoutListener(val fragment: SignupFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val heightDiff: Int
        val r = Rect()
        fragment.viewparent.getWindowVisibleDisplayFrame(r)
        heightDiff = fragment.viewparent.getRootView().getHeight() - (r.bottom - r.top)
        if (heightDiff > 100) {
            fragment.viewparent.post(ScrollToFocusRunnable(fragment.viewparent, 1))
        }
    }
}
