/*
 * A promo code and its description, both defaulting to null when absent.
 */
package com.alnoro.jallator.workflow.pages.fpa.model

data class PromoCode(
    val promoCode: String? = null,
    val promoDescription: String? = null
)
