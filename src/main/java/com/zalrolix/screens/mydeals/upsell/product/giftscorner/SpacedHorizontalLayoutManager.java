package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a configuration row's choices out side by side, itemSpacing pixels apart (half of it on
 * each side of a choice).
 */
class SpacedHorizontalLayoutManager extends LinearLayoutManager {
    public final CustomizeProductFragment fragment;
    public final int itemSpacing;

    SpacedHorizontalLayoutManager(CustomizeProductFragment fragment, int itemSpacing) {
        super(fragment.getContext(), HORIZONTAL, false);
        this.fragment = fragment;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
        params.leftMargin = itemSpacing / 2;
        params.rightMargin = itemSpacing / 2;
        return params;
    }
}
