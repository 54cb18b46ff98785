package com.zalrolix.ucd.model

import com.pelvobex.lib.network.responses.product.UucdProductDesign
import com.zalrolix.ucd.view.UucdQuantityLayout

/**
 * What a product page's quantity row shows about the price at the current quantity and the next
 * discount: list and sale price (formatted amounts), the quantity range [minQuantity]..[maxQuantity],
 * the price unit, whether prices are "starting at", the product price, the design priced, whether
 * a promotion applies, the lowest single price and how many items are free of the quantity limit.
 */
data class NextDiscountInfo(
    val nextQuantityDesc: String?,
    val listPrice: String?,
    val listPriceDesc: String?,
    val quantity: Int,
    val salePrice: String?,
    val salePriceDesc: String?,
    val minQuantity: Int,
    val maxQuantity: Int,
    val priceUnit: String?,
    val savePrice: String?,
    val tierPrices: List<String>?,
    val badgeText: String?,
    val promotionDesc: String?,
    val nextPrice: String?,
    val isStartingAt: Boolean?,
    val productPrice: Int,
    val design: UucdProductDesign?,
    val supportPromotion: String,
    val minimumPurchaseSinglePrice: String,
    val freeQtyLimitNum: Int,
)

/**
 * Takes [info] on the product page's quantity row: the quantity shown is kept inside the info's
 * range ([NextDiscountInfo.minQuantity]..[NextDiscountInfo.maxQuantity]); a quantity moved into the
 * range is taken (and reported) at once.
 */
fun UucdQuantityLayout.setData(info: NextDiscountInfo) {
    val current = getCurrentQuantity()
    val kept = current.coerceIn(info.minQuantity, maxOf(info.minQuantity, info.maxQuantity))
    if (kept != current) applyQuantity(kept, 0L)
}
