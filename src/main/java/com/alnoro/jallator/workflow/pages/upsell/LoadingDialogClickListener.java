/*
 * Dialog button handler for the loading screen that starts one background request, chosen by the
 * action code given at construction. Code 0 refreshes prices, 1 loads fonts, 2 fetches the deals
 * list, and 3 registers the activity's refresh receiver and then asks for an account update. Codes
 * 4 and 6 fetch an upsell template, and 5 posts a loading runnable to the app's main queue.
 * Results come back through callback objects that hold the loading activity, so the dialog itself
 * only starts the work.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.content.DialogInterface;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Price;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;
import com.zalrolix.common.MDFontCacheManager;
import com.zalrolix.repository.MyDealsRepository;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.TemplateManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;

public final class LoadingDialogClickListener implements DialogInterface.OnClickListener {
    public final LoadingActivity activity;
    public final int action;
    public final MDProductFactory.MDProductInfo productInfo;
    public final DynamicPCUManager.DynamicPCU pcu;
    public final MDProductFactory.MDSKUInfo skuInfo;

    /**
     * Only codes 4 and 6 read productInfo, skuInfo and pcu. Code 6 dereferences productInfo, so it
     * must not be null for that code.
     */
    public LoadingDialogClickListener(int action, LoadingActivity activity, MDProductFactory.MDProductInfo productInfo, MDProductFactory.MDSKUInfo skuInfo, DynamicPCUManager.DynamicPCU pcu) {
        this.activity = activity;
        this.action = action;
        this.productInfo = productInfo;
        this.pcu = pcu;
        this.skuInfo = skuInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultCode = LoadingActivity.defaultCode;
        LoadingActivity loadingActivity = this.activity;
        if (this.action == 0) {
            // Code 0 is tested apart from the chain below, but since 0 matches none of the later
            // branches it only triggers the price refresh.
            Price.requestUpdate(new LoadingPriceUpdateCallback(loadingActivity));
        }
        int action = this.action;
        if (action == 1) {
            MDFontCacheManager.getInstance().loadFonts();
        } else if (action == 2) {
            MyDealsRepository.getInstance().getMyDealsListFromService(new LoadingDealsListCallback(loadingActivity));
        } else if (action == 3) {
            // The receiver is registered before the account request so it is already listening
            // when the update is sent. It is registered without a lifecycle, so it does not follow
            // the activity's lifecycle.
            LocalEventManager.INSTANCE.registerReceiverWithoutLifecycle(loadingActivity.getRefreshReceiver());
            Account.requestUpdate();
        } else if (action == 4) {
            // Code 4 uses the SKU supplied at construction, fixes the type as DYNAMIC and hands
            // the pcu and SKU to the callback.
            TemplateManager.getInstance().fetchTemplate(this.productInfo, this.skuInfo, new LoadingDynamicTemplateCallback(loadingActivity, MD_UPSELL_TYPE.DYNAMIC, this.pcu, this.skuInfo));
        } else if (action == 5) {
            PurpleRainApp.getLastInstance().postInMainQuery(new UpsellLoadingRunnable(loadingActivity, 0));
        } else if (action == 6) {
            MD_UPSELL_TYPE upsellType = this.productInfo.upsellType;
            // Code 6 instead uses the product's own upsell type and default SKU; with no default
            // SKU no template is fetched and the click does nothing.
            MDProductFactory.MDSKUInfo defaultSku = this.productInfo.getSkuInfo();
            if (defaultSku != null) {
                TemplateManager.getInstance().fetchTemplate(this.productInfo, defaultSku, new LoadingTemplateCallback(loadingActivity, upsellType, defaultSku));
            }
        }
    }

}
