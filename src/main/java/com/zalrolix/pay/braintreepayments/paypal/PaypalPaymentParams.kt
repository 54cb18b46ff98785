package com.zalrolix.pay.braintreepayments.paypal

import com.zalrolix.pay.braintreepayments.BasePaymentParams
import java.math.BigDecimal

/**
 * Params for a PayPal checkout; payLater asks for PayPal's Pay Later offer.
 */
class PaypalPaymentParams : BasePaymentParams() {
    var currencyCode: String? = null
    var amount: BigDecimal? = null
    var displayName: String? = null
    var payLater: Boolean = false
}
