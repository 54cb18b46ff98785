package com.zalrolix.screens.mydeals.upsell.product

import com.zalrolix.screens.mydeals.upsell.ItemInfo
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDSKUInfo

/**
 * Matches the easel page's SKUs and size options by SKU code: kind 1 accepts the SKU (target: the
 * option) the option selects; kind 2 accepts the option (target: the page) of the page's SKU.
 */
class EaselMatcher(val target: Any, val kind: Int) : (Any?) -> Boolean {
    override fun invoke(candidate: Any?): Boolean {
        return if (kind == 1) {
            candidate is MDSKUInfo && candidate.sku != null && candidate.sku == (target as ItemInfo).sku
        } else {
            val sku = (target as EaselFragment).selectedSku
            candidate is ItemInfo && sku != null && candidate.sku != null && candidate.sku == sku.sku
        }
    }
}
