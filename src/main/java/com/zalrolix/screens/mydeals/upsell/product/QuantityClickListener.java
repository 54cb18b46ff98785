package com.zalrolix.screens.mydeals.upsell.product;

import android.view.View;
import android.widget.TextView;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.MDBaseDesignFragment;

/**
 * The quantity and "no thanks" controls of a product page: 0 the quantity row (quantities 1 to
 * MAX_QUANTITY; the choice shows in the page's quantity text), 1 the "no thanks" link (the
 * product is declined). Each page names its own subclass, which gives the quantity text.
 */
abstract class QuantityClickListener implements View.OnClickListener {
    /** The quantities offered. */
    static final int MAX_QUANTITY = 10;

    public final MDBaseDesignFragment fragment;
    public final int kind;

    QuantityClickListener(MDBaseDesignFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** The page's quantity text, which shows the chosen quantity. */
    abstract TextView quantityText();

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
            new android.app.AlertDialog.Builder(fragment.getActivity())
                    .setItems(quantities, (dialog, which) -> quantityText().setText(quantities[which]))
                    .show();
        } else {
            MyDealStatusManager.myDealsNoThanks(fragment.getActivity());
        }
    }
}
