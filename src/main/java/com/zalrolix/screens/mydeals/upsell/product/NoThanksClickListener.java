package com.zalrolix.screens.mydeals.upsell.product;

import android.view.View;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.MDBaseDesignFragment;

/** The "no thanks" link of a product page: the product is declined. */
class NoThanksClickListener implements View.OnClickListener {
    public final MDBaseDesignFragment fragment;

    NoThanksClickListener(MDBaseDesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            MyDealStatusManager.myDealsNoThanks(fragment.getActivity());
        }
    }
}
