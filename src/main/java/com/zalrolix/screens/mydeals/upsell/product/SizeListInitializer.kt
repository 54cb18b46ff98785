package com.zalrolix.screens.mydeals.upsell.product

import com.zalrolix.screens.mydeals.upsell.ItemInfo
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper

/**
 * Posted once the canvas page's size row is laid out: the size of the page's SKU is checked
 * (else the first), and a size chosen later becomes the page's size (selectedItemInfo) and SKU,
 * with its quantity from the cart.
 */
class SizeListInitializer(val fragment: CanvasFragment, val sizeList: List<ItemInfo>) : Runnable {
    override fun run() {
        val layout = fragment.itemLayout ?: return
        val skuId = fragment.selectedSku?.skuId
        val checked = maxOf(0, sizeList.indexOfFirst { it.sku != null && it.sku == skuId })
        layout.setChecked(checked)
        fragment.selectedItemInfo = sizeList.getOrNull(checked)
        layout.setSelectChangedListener { item ->
            fragment.selectedItemInfo = item
            val sku = SkuHelper.getSkuSync(item.sku)
            if (sku != null) {
                fragment.selectedSku = sku
            }
            fragment.updateQuantityDisplay()
        }
    }
}
