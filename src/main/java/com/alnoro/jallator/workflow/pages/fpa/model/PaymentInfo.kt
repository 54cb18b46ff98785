/*
 * Payment type and card number, both defaulting to empty strings rather than null.
 */
package com.alnoro.jallator.workflow.pages.fpa.model

data class PaymentInfo(
    val type: String? = "",
    val cardNum: String? = ""
)
