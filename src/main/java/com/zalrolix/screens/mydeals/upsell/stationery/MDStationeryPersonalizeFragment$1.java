/*
 * Relays photo-loading results from the card view to the owning fragment. A finished load marks
 * the host MDStationeryActivity's card as modified and passes true to setCardLoading. A failed or
 * cancelled load only passes false.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;

class MDStationeryPersonalizeFragment$1 implements CardView.PhotoLoadingListener {
    public final MDStationeryPersonalizeFragment fragment;
    
    public MDStationeryPersonalizeFragment$1(final MDStationeryPersonalizeFragment fragment) {
	    this.fragment = fragment;
    }
    
    @Override
    public final void onPhotoLoaded() {
        ((MDStationeryActivity)this.fragment.getActivity()).setCardModified(true);
        this.fragment.setCardLoading(true);
    }
    
    @Override
    public final void onPhotoLoadFailed() {
        this.fragment.setCardLoading(false);
    }
    
    @Override
    public final void onPhotoLoadCancelled() {
        this.fragment.setCardLoading(false);
    }
}
