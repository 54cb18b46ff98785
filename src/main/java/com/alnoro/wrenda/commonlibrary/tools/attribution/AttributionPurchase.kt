package com.alnoro.wrenda.commonlibrary.tools.attribution

/** An order as reported to the attribution providers. */
data class AttributionPurchase(
    val orderId: String,
    val revenue: Float,
    val currency: String,
    val tax: Float,
    val shipping: Float,
    val firstPurchase: Boolean,
    val firstPurchaseGlobal: Boolean,
    val deeplink: String?
)
