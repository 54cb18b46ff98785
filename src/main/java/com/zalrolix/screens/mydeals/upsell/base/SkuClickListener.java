package com.zalrolix.screens.mydeals.upsell.base;

import android.view.View;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

/**
 * The click of a SKU's call-to-action button (MDBasePCUActivity.styleButton): it opens the SKU in
 * the store through the screen's onViewInStore.
 */
public final class SkuClickListener implements View.OnClickListener {
    public final MDBasePCUActivity activity;
    public final MDProductFactory.MDSKUInfo skuInfo;

    public SkuClickListener(MDBasePCUActivity activity, MDProductFactory.MDSKUInfo skuInfo) {
        this.activity = activity;
        this.skuInfo = skuInfo;
    }

    @Override
    public void onClick(View view) {
        activity.onViewInStore(skuInfo);
    }
}
