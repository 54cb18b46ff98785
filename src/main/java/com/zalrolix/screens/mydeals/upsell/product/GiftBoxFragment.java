package com.zalrolix.screens.mydeals.upsell.product;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The gift-box product page of the upsell screen. The screen passes "INTENT_PARAM_FROM_MYDEALS"
 * in the arguments when it was opened from My Deals, and hands on its activity results.
 */
public class GiftBoxFragment extends Fragment {

    /** Opened from My Deals rather than from the checkout flow. */
    public boolean fromMyDeals;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        fromMyDeals = arguments != null && arguments.getBoolean("INTENT_PARAM_FROM_MYDEALS", false);
    }
}
