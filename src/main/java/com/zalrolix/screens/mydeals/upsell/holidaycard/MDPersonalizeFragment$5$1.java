package com.zalrolix.screens.mydeals.upsell.holidaycard;

import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;

/**
 * Result of the photo picker started from a caption tap.
 */
class MDPersonalizeFragment$5$1 implements CardView.PhotoLoadingListener {
    public final MDPersonalizeFragment$5 clickListener;

    public MDPersonalizeFragment$5$1(MDPersonalizeFragment$5 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPhotoLoaded() {
        ((MDHolidayCardActivity) this.clickListener.fragment.getActivity()).setModified(true);
        this.clickListener.fragment.setPhotoLoaded(true);
    }

    @Override
    public void onPhotoLoadCancelled() {
        this.clickListener.fragment.setPhotoLoaded(false);
    }

    @Override
    public void onPhotoLoadFailed() {
        this.clickListener.fragment.setPhotoLoaded(false);
    }
}
