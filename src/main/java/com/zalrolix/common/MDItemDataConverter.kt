package com.zalrolix.common

import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import java.util.UUID

/** Builds the my-deals cart items the deals pages add. */
object MDItemDataConverter {

    /** A new, empty my-deals cart item of the current upsell type, under a fresh upper-case id. */
    @JvmStatic
    fun createCartItem(): MDCart.MDCartItem {
        val item = MDCart.MDCartItem()
        item.itemId = UUID.randomUUID().toString().uppercase()
        item.id = item.itemId
        item.upsellType = MDUpsellManager.currentUpsellType
        return item
    }
}
