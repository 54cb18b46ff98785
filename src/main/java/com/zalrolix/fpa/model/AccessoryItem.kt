package com.zalrolix.fpa.model

/**
 * One row of the accessories page: image, title, subtitle (HTML), price with its optional colour,
 * and the event name that opening the accessory passes on.
 */
data class AccessoryItem(
    val eventName: String = "",
    val image: String? = null,
    val title: String = "",
    val subTitle: String = "",
    val priceDesc: String = "",
    val amountColor: String? = null,
)
