package com.zalrolix.screens.mydeals.upsell.product;

import android.app.AlertDialog;
import android.view.View;

import com.zalrolix.MyDealStatusManager;

/**
 * The poster's controls: index 0 is the quantity box (a list of quantities to choose from; the
 * choice shows in the box and lets the purchase go on), index 1 the "no thanks" link (the poster
 * is declined).
 */
class IndexClickListener implements View.OnClickListener {
    /** The quantities offered. */
    static final int MAX_QUANTITY = 10;

    public final PosterFragment fragment;
    public final int index;

    IndexClickListener(PosterFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (index == 0) {
            final String[] quantities = new String[MAX_QUANTITY];
            for (int i = 0; i < MAX_QUANTITY; i++) {
                quantities[i] = String.valueOf(i + 1);
            }
            new AlertDialog.Builder(fragment.getActivity())
                    .setItems(quantities, (dialog, which) -> {
                        fragment.quantityText.setText(quantities[which]);
                        fragment.purchaseButton.setEnabled(!fragment.itemsLocked);
                    })
                    .show();
        } else {
            MyDealStatusManager.myDealsNoThanks(fragment.getActivity());
        }
    }
}
