// Stand-in for com.braintreepayments.api.googlepay.GooglePayClient of Braintree Android v5
// (com.braintreepayments.api:google-pay 5.x), which no registry here serves. Only the members the
// app calls. Google Pay is never offered: the readiness check answers "not ready", the
// tokenization parameters and every auth request or tokenize are reported as failures, so no
// payment is ever made.
package com.braintreepayments.api.googlepay

import android.content.Context

@Suppress("UNUSED_PARAMETER")
class GooglePayClient(context: Context, authorization: String) {

    fun isReadyToPay(context: Context, callback: GooglePayIsReadyToPayCallback) {
        callback.onGooglePayReadinessResult(GooglePayReadinessResult.NotReadyToPay(GooglePayUnavailableException()))
    }

    fun getTokenizationParameters(callback: GooglePayGetTokenizationParametersCallback) {
        callback.onTokenizationParametersResult(GooglePayTokenizationParameters.Failure(GooglePayUnavailableException()))
    }

    fun createPaymentAuthRequest(request: GooglePayRequest, callback: GooglePayPaymentAuthRequestCallback) {
        callback.onGooglePayPaymentAuthRequest(GooglePayPaymentAuthRequest.Failure(GooglePayUnavailableException()))
    }

    fun tokenize(paymentAuthResult: GooglePayPaymentAuthResult, callback: GooglePayTokenizeCallback) {
        val error = paymentAuthResult.error ?: GooglePayUnavailableException()
        callback.onGooglePayResult(GooglePayResult.Failure(error))
    }
}

/** What the stand-in reports: Google Pay cannot be used in this build. */
class GooglePayUnavailableException : Exception("Google Pay is not available in this build")
