/*
 * Watches global layout changes around a ScrollView and, when the bottom of the root view is
 * covered enough to count as a keyboard, posts a task that scrolls the ScrollView down. It runs on
 * every global layout, so a scroll is posted again on each layout while the keyboard remains.
 */
package com.zalrolix.ucd.fragment.carousel;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public final class MDKeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollView scrollView;

    public MDKeyboardVisibilityListener(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        scrollView.getWindowVisibleDisplayFrame(rect);
        // Example: with a root height of 2000 and a visible frame bottom of 1200, 800 px are
        // hidden, more than the 300 px limit, so a scroll is posted. A bottom of 1900 hides only
        // 100 px and does nothing.
        int height = scrollView.getRootView().getHeight();
        // The soft keyboard is treated as shown when it covers more than 15% of the root view.
        if (((double) (height - rect.bottom)) > ((double) height) * 0.15d) {
            // Posting defers the scroll until after the current layout pass instead of running it
            // inside the listener.
            scrollView.post(new MDDelayedTask(scrollView, 1));
        }
    }
}
