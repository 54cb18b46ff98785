package com.zalrolix.screens.mydeals.upsell.product

import android.graphics.Bitmap
import android.view.View
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.screens.mydeals.upsell.ItemInfo
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper

/**
 * The tote page's banner image has loaded (its photo pages are shown under it), and a size was
 * chosen in its size row: the size's SKU becomes the page's SKU, with its quantity from the
 * cart, and the frame is drawn again for that size.
 */
class SizeSelectListener(val fragment: ToteFragment) : MDResourceHelper.OnImageLoadedListener,
    ItemLayout.OnSelectChangedListener {

    override fun onImageLoaded(url: String?, view: View?, bitmap: Bitmap?) {
        if (fragment.isAdded) {
            fragment.showImagePages()
        }
    }

    override fun onSelectChanged(itemInfo: ItemInfo) {
        val sku = SkuHelper.getSkuSync(itemInfo.sku) ?: return
        fragment.selectedSku = sku
        fragment.bindQuantityClick()
        fragment.refreshPhotoFrame(null)
    }
}
