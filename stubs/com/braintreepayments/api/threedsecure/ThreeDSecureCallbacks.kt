// Stand-in for the callback interfaces of Braintree Android v5's 3D Secure module
// (ThreeDSecureLauncherCallback, ThreeDSecureTokenizeCallback,
// ThreeDSecurePaymentAuthRequestCallback), which no registry here serves.
package com.braintreepayments.api.threedsecure

fun interface ThreeDSecureLauncherCallback {
    fun onThreeDSecurePaymentAuthResult(paymentAuthResult: ThreeDSecurePaymentAuthResult)
}

fun interface ThreeDSecureTokenizeCallback {
    fun onThreeDSecureResult(result: ThreeDSecureResult)
}

fun interface ThreeDSecurePaymentAuthRequestCallback {
    fun onThreeDSecurePaymentAuthRequest(paymentAuthRequest: ThreeDSecurePaymentAuthRequest)
}
