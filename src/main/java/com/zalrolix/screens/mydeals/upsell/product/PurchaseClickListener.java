/*
 * Handles taps on the wall frame (and tote) purchase button through NoDoubleClickListener. If the host
 * MDBaseUpsellActivity already has resumed set, the tap does nothing. Otherwise it calls
 * addToOrder, hides an IBaseUpsell host's loading view, and sets resumed so later taps are ignored.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import com.zalrolix.screens.MDBaseDesignFragment;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity;
import com.zalrolix.utils.NoDoubleClickListener;

class PurchaseClickListener extends NoDoubleClickListener {
    private final MDBaseDesignFragment fragment;

    public PurchaseClickListener(MDBaseDesignFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (fragment.getActivity() instanceof MDBaseUpsellActivity && ((MDBaseUpsellActivity) fragment.getActivity()).resumed) {
            // Do nothing
        } else {
            try {
                fragment.addToCart();
            } catch (Exception e) {
                // A failed add is recorded as doAddOrderError and returns before the host is
                // notified or resumed is set, so the button can be tapped again.
                TrackRepository.getInstance().trackError("doAddOrderError", e);
                return;
            }

            if (fragment.getActivity() instanceof IBaseUpsell) {
                ((IBaseUpsell) fragment.getActivity()).hideLoading();
            }

            if (fragment.getActivity() instanceof MDBaseUpsellActivity) {
                ((MDBaseUpsellActivity) fragment.getActivity()).resumed = true;
            }
        }
    }
}
