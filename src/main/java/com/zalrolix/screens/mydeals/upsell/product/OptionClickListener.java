package com.zalrolix.screens.mydeals.upsell.product;

import android.widget.TextView;

/**
 * The wooden heart page's quantity row (0) and "no thanks" link (1); see
 * {@link QuantityClickListener}.
 */
class OptionClickListener extends QuantityClickListener {

    OptionClickListener(WoodenHeartFragment fragment, int kind) {
        super(fragment, kind);
    }

    @Override
    TextView quantityText() {
        return ((WoodenHeartFragment) fragment).getQuantityText();
    }
}
