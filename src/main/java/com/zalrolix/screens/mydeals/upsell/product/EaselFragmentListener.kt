package com.zalrolix.screens.mydeals.upsell.product

import android.graphics.Bitmap
import android.view.View
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.screens.mydeals.upsell.ItemInfo
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper

/**
 * The easel page's banner image has loaded (its photo pages are set up under it), and a size was
 * chosen in its size picker: the size's SKU becomes the page's SKU, with its quantity from the
 * cart, and the page is drawn again with that SKU's overlay.
 */
class EaselFragmentListener(val fragment: EaselFragment) : MDResourceHelper.OnImageLoadedListener,
    ItemLayout.OnSelectChangedListener {

    override fun onImageLoaded(url: String?, view: View?, bitmap: Bitmap?) {
        if (fragment.isAdded) {
            fragment.setupPager()
        }
    }

    override fun onSelectChanged(itemInfo: ItemInfo) {
        val sku = SkuHelper.getSkuSync(itemInfo.sku) ?: return
        fragment.selectedSku = sku
        fragment.updateQuantityText()
        fragment.updateRotateButton()
        fragment.redrawFromPager(null)
    }
}
