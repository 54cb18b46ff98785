/*
 * Handles taps on the wall frame purchase button through NoDoubleClickListener. If the host
 * MDBaseUpsellActivity already has orderAdded set, the tap does nothing. Otherwise it calls
 * addToOrder, notifies an IBaseUpsell host, and sets orderAdded so later taps are ignored.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity;
import com.zalrolix.utils.NoDoubleClickListener;

class PurchaseClickListener extends NoDoubleClickListener {
    private final WallFrameFragment fragment;

    public PurchaseClickListener(WallFrameFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        WallFrameFragment curFragment = this.fragment;

        if (curFragment.getActivity() instanceof MDBaseUpsellActivity && ((MDBaseUpsellActivity) curFragment.getActivity()).orderAdded) {
            // Do nothing
        } else {
            try {
                curFragment.addToOrder();
            } catch (Exception e) {
                // A failed add is recorded as doAddOrderError and returns before the host is
                // notified or orderAdded is set, so the button can be tapped again.
                TrackRepository.getInstance().trackError("doAddOrderError", e);
                return;
            }

            if (curFragment.getActivity() instanceof IBaseUpsell) {
                ((IBaseUpsell) curFragment.getActivity()).onAddToOrder();
            }

            if (curFragment.getActivity() instanceof MDBaseUpsellActivity) {
                ((MDBaseUpsellActivity) curFragment.getActivity()).orderAdded = true;
            }
        }
    }
}
