package com.zalrolix.screens.mydeals.upsell.product;

import android.app.AlertDialog;
import android.view.View;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

/**
 * The wall frame's option controls: 0 the colour row (the frame SKUs by name; the choice becomes
 * the selected SKU and shows in the row), 1 the quantity row (quantities 1 to 10; the choice shows
 * in the row), 2 the "no thanks" link (the wall frame is declined).
 */
class WallFrameOptionClickListener implements View.OnClickListener {
    /** The quantities offered. */
    static final int MAX_QUANTITY = 10;

    public final WallFrameFragment fragment;
    public final int kind;

    WallFrameOptionClickListener(WallFrameFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        switch (kind) {
            case 0: {
                final String[] names = new String[fragment.skuNames.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = String.valueOf(fragment.skuNames.get(i));
                }
                new AlertDialog.Builder(fragment.getActivity())
                        .setItems(names, (dialog, which) -> {
                            fragment.selectedSku = (MDProductFactory.MDSKUInfo) fragment.skuList.get(which);
                            fragment.colorText.setText(names[which]);
                        })
                        .show();
                break;
            }
            case 1: {
                final String[] quantities = new String[MAX_QUANTITY];
                for (int i = 0; i < MAX_QUANTITY; i++) {
                    quantities[i] = String.valueOf(i + 1);
                }
                new AlertDialog.Builder(fragment.getActivity())
                        .setItems(quantities, (dialog, which) -> fragment.quantityText.setText(quantities[which]))
                        .show();
                break;
            }
            default:
                MyDealStatusManager.myDealsNoThanks(fragment.getActivity());
        }
    }
}
