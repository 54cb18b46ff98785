package com.zalrolix.screens.mydeals.upsell.holidaycard;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;

/**
 * Result of replacing the card's photo (a long press on it): the card view shows the new photo
 * itself, so the outcome is only logged.
 */
class MDPersonalizeFragment$4$1$2$1 implements CardView.PhotoLoadingListener {

    @Override
    public void onPhotoLoaded() {
        Log.d("MDPersonalizeFragment", "replacePhoto--->loaded");
    }

    @Override
    public void onPhotoLoadCancelled() {
        Log.d("MDPersonalizeFragment", "replacePhoto--->cancelled");
    }

    @Override
    public void onPhotoLoadFailed() {
        Log.e("MDPersonalizeFragment", "replacePhoto--->failed");
    }
}
