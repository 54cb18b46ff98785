/*
 * Reports a photo load to the fragment when the photo is started from a tap on an empty photo
 * slot. It reaches the fragment through three parent links, passing true to setCardLoading for a
 * finished load and false for a failed or cancelled one.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;

class MDStationeryPersonalizeFragment$5$1$1$1 implements CardView.PhotoLoadingListener {
    public final MDStationeryPersonalizeFragment$5$1$1 parentListener;

    public MDStationeryPersonalizeFragment$5$1$1$1(final MDStationeryPersonalizeFragment$5$1$1 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onPhotoLoaded() {
        // The activity may already be gone or finishing when the load ends. The modified flag is
        // only set on a live activity, while setCardLoading still runs either way.
        if (this.parentListener.parentListener.parentListener.fragment.getActivity() != null
                && !this.parentListener.parentListener.parentListener.fragment.getActivity().isFinishing()) {
            ((MDStationeryActivity)this.parentListener.parentListener.parentListener.fragment.getActivity()).setCardModified(true);
        }
        this.parentListener.parentListener.parentListener.fragment.setCardLoading(true);
    }

    @Override
    public final void onPhotoLoadFailed() {
        this.parentListener.parentListener.parentListener.fragment.setCardLoading(false);
    }

    @Override
    public final void onPhotoLoadCancelled() {
        this.parentListener.parentListener.parentListener.fragment.setCardLoading(false);
    }
}
