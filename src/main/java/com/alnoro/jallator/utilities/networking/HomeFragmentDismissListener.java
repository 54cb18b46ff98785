package com.alnoro.jallator.utilities.networking;

import android.content.DialogInterface;

import com.alnoro.jallator.workflow.pages.home.HomeFragment;

/**
 * Resumes the home banner when the promo overlay shown over it is dismissed: showing the overlay
 * paused the home video and stopped the banner's auto-scroll.
 */
class HomeFragmentDismissListener implements DialogInterface.OnDismissListener {
    public final HomeFragment fragment;
    /** The overlay the listener was made for; 0 is the deeplink promo overlay. */
    public final int kind;

    HomeFragmentDismissListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (fragment != null && fragment.isAdded()) {
            fragment.restartAutoScroll();
        }
    }
}
