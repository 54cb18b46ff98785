/*
 * Deferred work that is posted for later running, and actionId picks the target type. Id 0
 * refreshes every item of an MDCarouselV2Fragment's recycler view. Any other id smoothly scrolls a
 * ScrollView.
 */
package com.zalrolix.ucd.fragment.carousel;

import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public final class MDDelayedTask implements Runnable {
    public final int actionId;
    /**
     * An MDCarouselV2Fragment for id 0 and a ScrollView otherwise; a mismatch fails the cast.
     */
    public final Object task;

    public MDDelayedTask(Object task, int actionId) {
        this.actionId = actionId;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                MDCarouselV2Fragment carouselFragment = (MDCarouselV2Fragment) this.task;
                RecyclerView.Adapter adapter = carouselFragment.getBinding().recyclerView.getAdapter();
                // Skips the refresh when no adapter is attached yet.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            // Scrolls to y equal to the view's own height, and the ScrollView clamps this to its
            // scroll range. For example, an 800 px view scrolls to 800, or to its maximum if that
            // is smaller.
            default:
                ((ScrollView) this.task).smoothScrollTo(0, ((ScrollView) this.task).getHeight());
                return;
        }
    }
}
