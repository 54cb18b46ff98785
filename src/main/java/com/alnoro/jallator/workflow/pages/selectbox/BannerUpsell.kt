package com.alnoro.jallator.workflow.pages.selectbox

import java.io.Serializable

/**
 * The banners an upsell cell of the cart summary offers: the gift box one and the storage box one;
 * either may be missing.
 */
data class BannerUpsell(
    val giftBox: BannerUpsellItem?,
    val storageBox: BannerUpsellItem?
) : Serializable
