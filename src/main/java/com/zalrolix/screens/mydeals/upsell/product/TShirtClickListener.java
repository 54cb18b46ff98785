package com.zalrolix.screens.mydeals.upsell.product;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.photoart.R;
import com.zalrolix.views.SizeAndCountPickerDialog;

/**
 * The T-shirt page's controls: 0 the size chart link (the chart opens in an overlay, kept in the
 * page's sizeChartDialog), 1 the "no thanks" link (the T-shirt is declined), 2 the size label (a
 * picker of the page's sizes; the choice goes to the page's size handling), 3 the quantity (a
 * count picker; the choice shows in the quantity text).
 */
class TShirtClickListener implements View.OnClickListener {
    public final TShirtFragment fragment;
    public final int kind;

    TShirtClickListener(TShirtFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.sizeChartDialog = new TShirtSizeChartDialog(fragment, activity);
                fragment.sizeChartDialog.show();
                break;
            case 1:
                MyDealStatusManager.myDealsNoThanks(activity);
                break;
            case 2: {
                SizeAndCountPickerDialog dialog = new SizeAndCountPickerDialog();
                dialog.resultListener = new ProductSelectionListener(fragment, 3);
                Bundle bundle = new Bundle();
                bundle.putString("type", "size");
                bundle.putStringArrayList("size_list", fragment.sizeList);
                bundle.putString("size", fragment.selectedSize);
                bundle.putString("info_btn", fragment.getSizeChartUrl());
                dialog.setArguments(bundle);
                dialog.title = FPLocalize.getString(R.string.strSize);
                dialog.show(activity.getSupportFragmentManager(), "SizeAndCountPickerDialog");
                break;
            }
            default: {
                SizeAndCountPickerDialog dialog = new SizeAndCountPickerDialog();
                dialog.resultListener = new ProductSelectionListener(fragment, 2);
                Bundle bundle = new Bundle();
                bundle.putString("type", "count");
                int count = 1;
                try {
                    count = Integer.parseInt(fragment.quantityText.getText().toString());
                } catch (NumberFormatException e) {
                    // a quantity text that is not a number starts the picker at 1
                }
                bundle.putInt("count", count);
                dialog.setArguments(bundle);
                dialog.title = FPLocalize.getString(R.string.TXT_UPSELL_QUANTITY);
                dialog.show(activity.getSupportFragmentManager(), "SizeAndCountPickerDialog");
                break;
            }
        }
    }
}
