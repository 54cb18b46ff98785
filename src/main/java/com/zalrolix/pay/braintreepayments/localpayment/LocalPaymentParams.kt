package com.zalrolix.pay.braintreepayments.localpayment

import com.zalrolix.pay.PaymentMethod
import com.zalrolix.pay.braintreepayments.BasePaymentParams
import java.math.BigDecimal

/**
 * Params for a Braintree local payment (iDEAL, Bancontact, giropay, MyBank, P24, Sofort).
 * listener is told the payment id once the bank page is ready, so the order server can log the
 * payment before the page is opened.
 */
class LocalPaymentParams : BasePaymentParams() {
    var paymentMethod: PaymentMethod? = null
    var currencyCode: String? = null
    var countryCode: String? = null
    var email: String? = null
    var givenName: String? = null
    var surname: String? = null
    var amount: BigDecimal? = null
    var listener: LocalPaymentListener? = null
}
