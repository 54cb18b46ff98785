package com.alnoro.jallator.workflow.pages.upsell;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.TemplateManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;

/**
 * Answer of the dynamic PCU template download of the loading screen (as in
 * LoadingActivity.checkTemplateAndLaunch): on success the template is marked ready and the upsell
 * is prepared; on failure error dialog type 4 is shown again with the product, SKU and cell, so
 * that a retry can use them.
 */
public final class LoadingDynamicTemplateCallback implements TemplateManager.FetchTemplateCallback {
    public final LoadingActivity activity;
    public final MD_UPSELL_TYPE dealsType;
    public final DynamicPCUManager.DynamicPCU pcu;
    public final MDProductFactory.MDSKUInfo sku;

    public LoadingDynamicTemplateCallback(LoadingActivity activity, MD_UPSELL_TYPE dealsType, DynamicPCUManager.DynamicPCU pcu, MDProductFactory.MDSKUInfo sku) {
        this.activity = activity;
        this.dealsType = dealsType;
        this.pcu = pcu;
        this.sku = sku;
    }

    @Override
    public void onFetchSuccess(MDProductFactory.MDSKUInfo skuInfo, MDProductFactory.MDProductInfo productInfo) {
        DynamicPCUManager.getInstance().setTemplateReady(true, true);
        activity.prepareUpsell(dealsType);
    }

    @Override
    public void onFetchFailed(MDProductFactory.MDSKUInfo skuInfo, MDProductFactory.MDProductInfo productInfo, String error) {
        LoadingActivity.showErrorDialog(4, activity, productInfo, sku, pcu);
    }
}
