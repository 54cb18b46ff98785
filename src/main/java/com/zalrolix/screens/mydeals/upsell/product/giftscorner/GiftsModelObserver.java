package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import androidx.lifecycle.Observer;

import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.gifts.GiftsModel;

/** Keeps the customize page's copy (giftsModel) of the shared gifts-corner state up to date (kind 0). */
class GiftsModelObserver implements Observer<GiftsModel> {
    public final CustomizeProductFragment fragment;
    public final int kind;

    GiftsModelObserver(CustomizeProductFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(GiftsModel giftsModel) {
        fragment.giftsModel = giftsModel;
    }
}
