package com.alnoro.wrenda.commonlibrary.tools.attribution

/**
 * Adjust 事件 token 配置。
 */
data class AdjustEventTokens(
    val purchase: String = "3sz0ak",
    val firstPurchase: String = "hjw5oi",
    val paidOrderFirstPurchase: String = "9tq5et",
    val returnPurchase: String = "5cyb48",
    val firstPurchaseGlobal: String = "nuwkmp",
    val firstPurchasePaidGlobal: String = "pofpa1",
    val registration: String = "nlc8q9"
)
