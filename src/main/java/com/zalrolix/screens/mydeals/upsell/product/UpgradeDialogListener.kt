package com.zalrolix.screens.mydeals.upsell.product

import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDSKUInfo
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper
import com.zalrolix.views.AddAnotherDialog

/**
 * The canvas page's upgrade offer was answered: taking it makes the upgrade's SKU the page's SKU
 * (the purchase goes on with it), declining keeps the page's SKU; either way the offer closes
 * and the purchase goes on (CanvasFragment.goNextStep).
 */
internal class UpgradeDialogListener(
    val listener: CanvasFragment.PurchaseClickListener,
    val upgradeInfo: MDSKUInfo.UpgradePOInfo
) : AddAnotherDialog.ClickCallBack {
    override fun onClick(createNew: Boolean) {
        val fragment = listener.fragment
        if (createNew) {
            val upgrade = SkuHelper.getSkuSync(upgradeInfo.skuCode)
            if (upgrade != null) {
                fragment.selectedSku = upgrade
            }
        }
        fragment.addAnotherDialog?.dismiss()
        fragment.addAnotherDialog = null
        CanvasFragment.goNextStep(fragment)
    }
}
