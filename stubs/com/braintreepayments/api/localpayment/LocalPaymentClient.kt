// Stand-in for com.braintreepayments.api.localpayment.LocalPaymentClient of Braintree Android v5
// (com.braintreepayments.api:local-payment 5.x), which no registry here serves. Only the members
// the app calls. No local payment is set up with the bank: every auth request and every tokenize
// is reported to its callback as a failure, so no payment is ever made.
package com.braintreepayments.api.localpayment

import android.content.Context
import android.net.Uri

@Suppress("UNUSED_PARAMETER")
class LocalPaymentClient(
    context: Context,
    authorization: String,
    returnUrlScheme: String?,
    appLinkReturnUrl: Uri?
) {

    fun createPaymentAuthRequest(request: LocalPaymentRequest, callback: LocalPaymentAuthCallback) {
        callback.onLocalPaymentAuthRequest(LocalPaymentAuthRequest.Failure(LocalPaymentUnavailableException()))
    }

    fun tokenize(
        context: Context,
        paymentAuthResult: LocalPaymentAuthResult.Success,
        callback: LocalPaymentTokenizeCallback
    ) {
        callback.onLocalPaymentResult(LocalPaymentResult.Failure(LocalPaymentUnavailableException()))
    }
}

/** What the stand-in reports: local payments cannot be used in this build. */
class LocalPaymentUnavailableException : Exception("Local payments are not available in this build")
