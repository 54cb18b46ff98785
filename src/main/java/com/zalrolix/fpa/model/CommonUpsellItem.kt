package com.zalrolix.fpa.model

/**
 * One upsell option of the designer (a frame, a hanging option, an upgrade) as the server sends
 * it. selected and position are written back when the customer toggles the option.
 */
data class CommonUpsellItem(
    val id: String? = null,
    val upsellName: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val priceDesc: String? = null,
    val amountColor: String? = null,
    val images: List<Images>? = null,
    val selected: Boolean? = null,
    val position: String? = null,
    /** Whether the option is shown; hidden ones stay in the list with their positions. */
    val display: Boolean? = null,
)
