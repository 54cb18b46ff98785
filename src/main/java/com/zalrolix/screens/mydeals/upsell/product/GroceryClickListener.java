package com.zalrolix.screens.mydeals.upsell.product;

import android.widget.TextView;

/**
 * The grocery page's controls: 0 the quantity row, 1 the "no thanks" link (the body is
 * QuantityClickListener's).
 */
class GroceryClickListener extends QuantityClickListener {

    GroceryClickListener(GroceryFragment fragment, int kind) {
        super(fragment, kind);
    }

    @Override
    TextView quantityText() {
        return ((GroceryFragment) fragment).quantityText;
    }
}
