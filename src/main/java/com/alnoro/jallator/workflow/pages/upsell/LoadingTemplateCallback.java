package com.alnoro.jallator.workflow.pages.upsell;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.TemplateManager;

/**
 * Answer of the template download a journal, mask or pop socket upsell needs before it opens (as
 * in LoadingActivity.checkTemplateAndLaunch): on success the upsell is prepared; on failure error
 * dialog type 6 is shown again with the SKU, so that a retry can use it.
 */
public final class LoadingTemplateCallback implements TemplateManager.FetchTemplateCallback {
    public final LoadingActivity activity;
    public final MD_UPSELL_TYPE dealsType;
    public final MDProductFactory.MDSKUInfo sku;

    public LoadingTemplateCallback(LoadingActivity activity, MD_UPSELL_TYPE dealsType, MDProductFactory.MDSKUInfo sku) {
        this.activity = activity;
        this.dealsType = dealsType;
        this.sku = sku;
    }

    @Override
    public void onFetchSuccess(MDProductFactory.MDSKUInfo skuInfo, MDProductFactory.MDProductInfo productInfo) {
        activity.prepareUpsell(dealsType);
    }

    @Override
    public void onFetchFailed(MDProductFactory.MDSKUInfo skuInfo, MDProductFactory.MDProductInfo productInfo, String error) {
        LoadingActivity.showErrorDialog(6, activity, productInfo, sku, null);
    }
}
