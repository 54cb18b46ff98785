package com.zalrolix.screens.mydeals.upsell.product;

import android.widget.TextView;

import android.view.View;

/**
 * The tote page's quantity control (0) and "no thanks" link (1); see
 * {@link QuantityClickListener}. With sizes, the quantity control is the
 * size row's stepper, which takes the quantity chosen.
 */
class ActionClickListener extends QuantityClickListener {

    ActionClickListener(ToteFragment fragment, int kind) {
        super(fragment, kind);
    }

    @Override
    TextView quantityText() {
        return ((ToteFragment) fragment).getQuantityText();
    }

    @Override
    public void onClick(View view) {
        final ToteFragment tote = (ToteFragment) fragment;
        if (kind == 0 && view == tote.qtySquare && tote.getActivity() != null) {
            final String[] quantities = new String[MAX_QUANTITY];
            for (int i = 0; i < MAX_QUANTITY; i++) {
                quantities[i] = String.valueOf(i + 1);
            }
            new android.app.AlertDialog.Builder(tote.getActivity())
                    .setItems(quantities, (dialog, which) -> tote.qtySquare.setQuantity(which + 1))
                    .show();
            return;
        }
        super.onClick(view);
    }
}
