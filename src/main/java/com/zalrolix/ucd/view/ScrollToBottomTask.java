/*
 * Runs one of two steps on a UCDEditDesignView. Mode 0 selects the last adapter item and posts a
 * new task in mode 1 to run 400 ms later. Mode 1, or any other mode, scrolls the view's ScrollView
 * to the bottom.
 */
package com.zalrolix.ucd.view;

import android.widget.ScrollView;

public final class ScrollToBottomTask implements Runnable {
    public final int mode;
    public final UCDEditDesignView view;

    public ScrollToBottomTask(UCDEditDesignView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 selects the last item and schedules mode 1, which scrolls to the bottom.
        switch (this.mode) {
            case 0:
                // With an empty adapter, the index passed here is -1.
                this.view.selectItem(this.view.itemAdapter.getItemCount() - 1);
                // The delayed second step lets the selection change settle before the scroll is
                // done.
                this.view.postDelayed(new ScrollToBottomTask(this.view, 1), 400L);
                return;
            default:
                ScrollView scrollView = this.view.scrollView;
                if (scrollView != null) {
                    // ScrollView.scrollTo clamps the target to the largest scroll offset, so the
                    // large y value lands at the bottom for any content shorter than that.
                    scrollView.scrollTo(0, 100000);
                    return;
                }
                return;
        }
    }
}
