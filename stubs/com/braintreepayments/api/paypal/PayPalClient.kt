// Stand-in for com.braintreepayments.api.paypal.PayPalClient of Braintree Android v5
// (com.braintreepayments.api:paypal 5.x), which no registry here serves. Only the members the app
// calls. PayPal is never opened: every auth request and every tokenize is reported to its
// callback as a failure, so no payment is ever made.
package com.braintreepayments.api.paypal

import android.content.Context
import android.net.Uri

@Suppress("UNUSED_PARAMETER")
class PayPalClient(
    context: Context,
    authorization: String,
    appLinkReturnUrl: Uri?,
    deepLinkFallbackUrlScheme: String?
) {

    fun createPaymentAuthRequest(context: Context, payPalRequest: PayPalRequest, callback: PayPalPaymentAuthCallback) {
        callback.onPayPalPaymentAuthRequest(PayPalPaymentAuthRequest.Failure(PayPalUnavailableException()))
    }

    fun tokenize(paymentAuthResult: PayPalPaymentAuthResult.Success, callback: PayPalTokenizeCallback) {
        callback.onPayPalResult(PayPalResult.Failure(PayPalUnavailableException()))
    }
}

/** What the stand-in reports: PayPal cannot be used in this build. */
class PayPalUnavailableException : Exception("PayPal is not available in this build")
