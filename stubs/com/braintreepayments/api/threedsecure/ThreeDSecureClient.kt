// Stand-in for com.braintreepayments.api.threedsecure.ThreeDSecureClient of Braintree Android v5
// (com.braintreepayments.api:three-d-secure 5.x), which no registry here serves. Only the members
// the app calls. No 3D Secure lookup is made: every request and every tokenize is reported to its
// callback as a failure, so no payment is ever verified.
package com.braintreepayments.api.threedsecure

import android.content.Context

@Suppress("UNUSED_PARAMETER")
class ThreeDSecureClient(context: Context, authorization: String) {

    @Suppress("UNUSED_PARAMETER")
    fun createPaymentAuthRequest(
        context: Context,
        request: ThreeDSecureRequest,
        callback: ThreeDSecurePaymentAuthRequestCallback
    ) {
        callback.onThreeDSecurePaymentAuthRequest(
            ThreeDSecurePaymentAuthRequest.Failure(ThreeDSecureUnavailableException())
        )
    }

    fun tokenize(paymentAuthResult: ThreeDSecurePaymentAuthResult, callback: ThreeDSecureTokenizeCallback) {
        val error = paymentAuthResult.error ?: ThreeDSecureUnavailableException()
        callback.onThreeDSecureResult(ThreeDSecureResult.Failure(error, null))
    }
}

/** What the stand-in reports: 3D Secure cannot be run in this build. */
class ThreeDSecureUnavailableException : Exception("3D Secure is not available in this build")
