/*
 * One shipping address entry with an optional message; every field defaults to null.
 */
package com.alnoro.jallator.workflow.pages.fpa.model

data class SummaryShippingAddress(
    val id: String? = null,
    val name: String? = null,
    val addressLine: String? = null,
    val shippingMessage: String? = null
)
