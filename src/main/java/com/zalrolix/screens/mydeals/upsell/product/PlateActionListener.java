package com.zalrolix.screens.mydeals.upsell.product;

import android.app.AlertDialog;
import android.view.View;

import com.zalrolix.MyDealStatusManager;

/**
 * The plate page's controls: 0 the quantity row (quantities 1 to 10; the choice shows in the
 * row), 1 the "no thanks" link (the plate is declined).
 */
class PlateActionListener implements View.OnClickListener {
    /** The quantities offered. */
    static final int MAX_QUANTITY = 10;

    public final PlateFragment fragment;
    public final int kind;

    PlateActionListener(PlateFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (kind == 0) {
            final String[] quantities = new String[MAX_QUANTITY];
            for (int i = 0; i < MAX_QUANTITY; i++) {
                quantities[i] = String.valueOf(i + 1);
            }
            new AlertDialog.Builder(fragment.getActivity())
                    .setItems(quantities, (dialog, which) -> fragment.quantityText.setText(quantities[which]))
                    .show();
        } else {
            MyDealStatusManager.myDealsNoThanks(fragment.getActivity());
        }
    }
}
