package com.zalrolix.screens.mydeals.upsell.stationery;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;

/**
 * Result of replacing the card's photo (a long press on it): the card view shows the new photo
 * itself, so the outcome is only logged.
 */
class MDStationeryPersonalizeFragment$5$1$2$1 implements CardView.PhotoLoadingListener {

    @Override
    public void onPhotoLoaded() {
        Log.d("MDStationeryPersonalizeFragment", "replacePhoto--->loaded");
    }

    @Override
    public void onPhotoLoadCancelled() {
        Log.d("MDStationeryPersonalizeFragment", "replacePhoto--->cancelled");
    }

    @Override
    public void onPhotoLoadFailed() {
        Log.e("MDStationeryPersonalizeFragment", "replacePhoto--->failed");
    }
}
