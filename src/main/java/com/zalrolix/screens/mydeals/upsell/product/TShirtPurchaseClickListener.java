/*
 * Handles clicks on the purchase button: it adds the current selection to the cart and hides the
 * host's loading view. NoDoubleClickListener routes clicks through onNoDoubleClick. An exception from
 * addToCart is reported to tracking and ends the handler before the loading and resumed updates.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity;
import com.zalrolix.utils.NoDoubleClickListener;

class TShirtPurchaseClickListener extends NoDoubleClickListener {
    public final TShirtFragment fragment;

    public TShirtPurchaseClickListener(TShirtFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        // Runs unless the host upsell activity's resumed flag is already set, and sets the flag
        // after a successful add, so further clicks on that host are ignored while the flag stays
        // set.
        if(!(this.fragment.getActivity() instanceof MDBaseUpsellActivity)
                || !((MDBaseUpsellActivity)this.fragment.getActivity()).resumed) {
            try {
                this.fragment.addToCart();
            }
            catch(Exception e) {
                TrackRepository.getInstance().trackException("doAddOrderError", e);
                return;
            }

            if(this.fragment.getActivity() instanceof IBaseUpsell) {
                ((IBaseUpsell)this.fragment.getActivity()).hideLoading();
            }

            if(this.fragment.getActivity() instanceof MDBaseUpsellActivity) {
                ((MDBaseUpsellActivity)this.fragment.getActivity()).resumed = true;
            }
        }
    }
}
