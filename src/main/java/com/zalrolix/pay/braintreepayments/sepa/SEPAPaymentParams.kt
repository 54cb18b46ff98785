package com.zalrolix.pay.braintreepayments.sepa

import com.zalrolix.pay.braintreepayments.BasePaymentParams

/**
 * Params for a SEPA direct debit mandate.
 */
class SEPAPaymentParams : BasePaymentParams() {
    var iban: String? = null
    var countryCode: String? = null
    var customerId: String? = null
    var accountHolderName: String? = null
}
