package com.zalrolix.pay.braintreepayments.localpayment

/**
 * Told that a local payment's bank page is ready to open; paymentId names the payment to the
 * order server. The page itself is opened once the server has logged the payment.
 */
fun interface LocalPaymentListener {
    fun onPaymentReady(paymentId: String?)
}
