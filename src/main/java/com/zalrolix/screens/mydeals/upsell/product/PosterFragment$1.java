package com.zalrolix.screens.mydeals.upsell.product;

import android.view.View;

import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity;
import com.zalrolix.utils.NoDoubleClickListener;

/**
 * Purchase button handler that adds the selected SKU to the cart.
 */
class PosterFragment$1 extends NoDoubleClickListener {
    public final PosterFragment fragment;

    public PosterFragment$1(PosterFragment fragment){
        super(null);
        this.fragment = fragment;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        PosterFragment fragment2 = this.fragment;
        // On an MDBaseUpsellActivity the resumed flag is set after the first add, so later clicks
        // are ignored. Other hosts add on every click.
        if (!(fragment2.getActivity() instanceof MDBaseUpsellActivity) || !((MDBaseUpsellActivity) fragment2.getActivity()).resumed) {
            fragment2.addToCart();
            if (fragment2.getActivity() instanceof IBaseUpsell) {
                ((IBaseUpsell) fragment2.getActivity()).hideLoading();
            }
            if (fragment2.getActivity() instanceof MDBaseUpsellActivity) {
                ((MDBaseUpsellActivity) fragment2.getActivity()).resumed = true;
            }
        }
    }
}
