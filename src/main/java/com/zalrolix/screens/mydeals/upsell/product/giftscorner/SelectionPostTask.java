package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.cart.SelectedConfiguration;

/** The row label of the holder's row shows the given selection (an empty one after a deselect). */
class SelectionPostTask implements Runnable {
    public final CustomizeProductFragment.ProductSelectionAdapter.ViewHolder holder;
    public final SelectedConfiguration selection;

    SelectionPostTask(CustomizeProductFragment.ProductSelectionAdapter.ViewHolder holder, SelectedConfiguration selection) {
        this.holder = holder;
        this.selection = selection;
    }

    @Override
    public void run() {
        RecyclerView.Adapter<?> adapter = holder.getBindingAdapter();
        if (!(adapter instanceof CustomizeProductFragment.ProductSelectionAdapter)) {
            return;
        }
        CustomizeProductFragment.ProductSelectionAdapter rowAdapter = (CustomizeProductFragment.ProductSelectionAdapter) adapter;
        CustomizeProductFragment fragment = rowAdapter.outerFragment();
        if (rowAdapter.selectorIndex < fragment.selectorViews.size()) {
            CustomizeProductFragment.applySelectionTitle(fragment,
                    (RecyclerView) fragment.selectorViews.get(rowAdapter.selectorIndex), selection);
        }
    }
}
