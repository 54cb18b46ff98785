// Stand-in for the request, result and callback types of Braintree Android v5's PayPal module
// (PayPalRequest, PayPalCheckoutRequest, PayPalPaymentAuthRequest, PayPalPendingRequest,
// PayPalPaymentAuthResult, PayPalResult and their callbacks), which no registry here serves. Only
// the members the app uses; the Success nonce is the v4 PaymentMethodNonce the app's
// BraintreePayListener takes.
package com.braintreepayments.api.paypal

import com.braintreepayments.api.PaymentMethodNonce

abstract class PayPalRequest(val hasUserLocationConsent: Boolean) {
    var displayName: String? = null
}

class PayPalCheckoutRequest(val amount: String, hasUserLocationConsent: Boolean) : PayPalRequest(hasUserLocationConsent) {
    var currencyCode: String? = null
    var shouldOfferPayLater: Boolean = false
}

sealed class PayPalPaymentAuthRequest {
    class ReadyToLaunch(val request: PayPalRequest) : PayPalPaymentAuthRequest()

    class Failure(val error: Exception) : PayPalPaymentAuthRequest()
}

sealed class PayPalPendingRequest {
    class Started(val pendingRequestString: String) : PayPalPendingRequest()

    class Failure(val error: Exception) : PayPalPendingRequest()
}

sealed class PayPalPaymentAuthResult {
    class Success(val returnUrl: String?) : PayPalPaymentAuthResult()

    class Failure(val error: Exception) : PayPalPaymentAuthResult()

    object NoResult : PayPalPaymentAuthResult()
}

sealed class PayPalResult {
    class Success(val nonce: PaymentMethodNonce) : PayPalResult()

    class Failure(val error: Exception) : PayPalResult()

    object Cancel : PayPalResult()
}

fun interface PayPalPaymentAuthCallback {
    fun onPayPalPaymentAuthRequest(paymentAuthRequest: PayPalPaymentAuthRequest)
}

fun interface PayPalTokenizeCallback {
    fun onPayPalResult(payPalResult: PayPalResult)
}
