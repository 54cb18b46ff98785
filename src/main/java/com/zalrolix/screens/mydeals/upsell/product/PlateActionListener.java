package com.zalrolix.screens.mydeals.upsell.product;

import android.widget.TextView;

/**
 * The plate page's controls: 0 the quantity row, 1 the "no thanks" link (the body is
 * QuantityClickListener's).
 */
class PlateActionListener extends QuantityClickListener {

    PlateActionListener(PlateFragment fragment, int kind) {
        super(fragment, kind);
    }

    @Override
    TextView quantityText() {
        return ((PlateFragment) fragment).quantityText;
    }
}
