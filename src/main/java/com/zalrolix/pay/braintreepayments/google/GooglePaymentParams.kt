package com.zalrolix.pay.braintreepayments.google

import com.zalrolix.pay.braintreepayments.BasePaymentParams
import java.math.BigDecimal

/**
 * Params for a Google Pay checkout.
 */
class GooglePaymentParams : BasePaymentParams() {
    var currencyCode: String? = null
    var amount: BigDecimal? = null
}
