/*
 * Size chart overlay dialog that takes its page URL from the fragment's getSizeChartUrl, so it
 * shows the product's own chart or else the resource URL.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import androidx.fragment.app.FragmentActivity;

import com.zalrolix.views.OverlayDialog;

class TShirtSizeChartDialog extends OverlayDialog {
    public final TShirtFragment fragment;

    public TShirtSizeChartDialog(TShirtFragment fragment, FragmentActivity activity) {
        super(activity, 0);
        this.fragment = fragment;
    }

    @Override
    public final String getUrl() {
        return this.fragment.getSizeChartUrl();
    }
}
