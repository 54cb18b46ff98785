package com.zalrolix.pay.braintreepayments.card

import com.zalrolix.pay.braintreepayments.BasePaymentParams

/**
 * Params for tokenizing a card; expirationDate is "month/year" as the expiry picker shows it.
 */
class CardPaymentParams : BasePaymentParams() {
    var cardNumber: String? = null
    var expirationDate: String? = null
    var cvv: String? = null
}
