/*
 * Receives the outcome of a payment flow: an error, a cancellation or the payment method nonce the
 * flow produced.
 */
package com.zalrolix.pay.braintreepayments

import com.braintreepayments.api.PaymentMethodNonce

interface BraintreePayListener {
    fun onError(error: Exception)

    fun onCancel()

    fun onPaymentMethodNonceReceived(paymentMethodNonce: PaymentMethodNonce)
}
