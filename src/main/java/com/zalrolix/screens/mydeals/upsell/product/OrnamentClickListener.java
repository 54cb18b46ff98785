package com.zalrolix.screens.mydeals.upsell.product;

import android.widget.TextView;

/**
 * The ornament page's controls: 0 the quantity row, 1 the "no thanks" link (the body is
 * QuantityClickListener's).
 */
class OrnamentClickListener extends QuantityClickListener {

    OrnamentClickListener(OrnamentFragment fragment, int kind) {
        super(fragment, kind);
    }

    @Override
    TextView quantityText() {
        return ((OrnamentFragment) fragment).quantityText;
    }
}
