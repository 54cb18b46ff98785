package com.zalrolix.pay.braintreepayments

/**
 * Told once the Braintree client token has been handed to the pay helpers.
 */
interface PaymentCallback {
    fun onFinish()
}
