package com.zalrolix.screens.mydeals.upsell.holidaycard;

import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;

/**
 * Result of picking a photo from a tap on the card's photo area.
 */
class MDPersonalizeFragment$4$1$1$1 implements CardView.PhotoLoadingListener {
    public final MDPersonalizeFragment$4$1$1 clickListener;

    public MDPersonalizeFragment$4$1$1$1(MDPersonalizeFragment$4$1$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPhotoLoaded() {
        MDPersonalizeFragment fragment = this.clickListener.pageListener.fragmentHolder.fragment;
        // The activity is flagged as modified only while it is attached and not finishing. The
        // photo-loaded state is set in every case.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ((MDHolidayCardActivity) fragment.getActivity()).setModified(true);
        }
        fragment.setPhotoLoaded(true);
    }

    @Override
    public void onPhotoLoadCancelled() {
        this.clickListener.pageListener.fragmentHolder.fragment.setPhotoLoaded(false);
    }

    @Override
    public void onPhotoLoadFailed() {
        this.clickListener.pageListener.fragmentHolder.fragment.setPhotoLoaded(false);
    }
}
