package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Work the customize page posts to run after layout: 0 the row label of the holder's row shows the
 * current selection, 1 the page scrolls down to the row just added, 2 the page scrolls to the
 * product information just shown (after its animation).
 */
class PostedTask implements Runnable {
    public final CustomizeProductFragment.ProductSelectionAdapter.ViewHolder holder;
    public final InfoContainerAnimationEndListener animationEnd;
    public final int kind;

    PostedTask(CustomizeProductFragment.ProductSelectionAdapter.ViewHolder holder, int kind) {
        this.holder = holder;
        this.animationEnd = null;
        this.kind = kind;
    }

    PostedTask(InfoContainerAnimationEndListener animationEnd, int kind) {
        this.holder = null;
        this.animationEnd = animationEnd;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            CustomizeProductFragment fragment = animationEnd.fragment;
            if (fragment.scrollView != null) {
                fragment.scrollView.smoothScrollTo(0, animationEnd.infoContainer.getTop());
            }
            return;
        }
        RecyclerView.Adapter<?> adapter = holder.getBindingAdapter();
        if (!(adapter instanceof CustomizeProductFragment.ProductSelectionAdapter)) {
            return;
        }
        CustomizeProductFragment.ProductSelectionAdapter rowAdapter = (CustomizeProductFragment.ProductSelectionAdapter) adapter;
        CustomizeProductFragment fragment = rowAdapter.outerFragment();
        if (kind == 0) {
            if (rowAdapter.selectorIndex < fragment.selectorViews.size()) {
                CustomizeProductFragment.applySelectionTitle(fragment,
                        (RecyclerView) fragment.selectorViews.get(rowAdapter.selectorIndex), fragment.currentSelection);
            }
        } else {
            fragment.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
