/*
 * Runs when the card view asks to replace its photo, handing the fragment's card view to
 * replaceCardPhoto.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;

class MDStationeryPersonalizeFragment$5$1$2 implements CardView.ReplacePhotoListener {
    public final MDStationeryPersonalizeFragment$5$1 parentListener;
    
    public MDStationeryPersonalizeFragment$5$1$2(final MDStationeryPersonalizeFragment$5$1 parentListener) {
        this.parentListener = parentListener;
    }
    
    @Override
    public void onReplacePhoto() {
        // Unlike the photo-slot tap, this path passes a listener that is built without a reference
        // to the fragment.
        this.parentListener.parentListener.fragment.pickPhoto(this.parentListener.parentListener.fragment.cardView, new MDStationeryPersonalizeFragment$5$1$2$1());
    }
}
