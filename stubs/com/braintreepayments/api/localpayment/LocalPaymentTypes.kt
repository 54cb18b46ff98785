// Stand-in for the request, result and callback types of Braintree Android v5's local payment
// module (LocalPaymentRequest, LocalPaymentAuthRequest, LocalPaymentPendingRequest,
// LocalPaymentAuthResult, LocalPaymentResult, LocalPaymentNonce and their callbacks), which no
// registry here serves. Only the members the app uses; LocalPaymentNonce extends the v4
// PaymentMethodNonce the app's BraintreePayListener takes.
package com.braintreepayments.api.localpayment

import com.braintreepayments.api.PaymentMethodNonce

class LocalPaymentRequest(val hasUserLocationConsent: Boolean) {
    var paymentType: String? = null
    var paymentTypeCountryCode: String? = null
    var amount: String? = null
    var currencyCode: String? = null
    var email: String? = null
    var givenName: String? = null
    var surname: String? = null
}

sealed class LocalPaymentAuthRequest {
    /** The bank page is ready to open; paymentId names the payment to the order server. */
    class ReadyToLaunch(val request: LocalPaymentRequest, val paymentId: String?, val approvalUrl: String?) :
        LocalPaymentAuthRequest()

    class Failure(val error: Exception) : LocalPaymentAuthRequest()
}

sealed class LocalPaymentPendingRequest {
    class Started(val pendingRequestString: String) : LocalPaymentPendingRequest()

    class Failure(val error: Exception) : LocalPaymentPendingRequest()
}

sealed class LocalPaymentAuthResult {
    class Success(val returnUrl: String?) : LocalPaymentAuthResult()

    class Failure(val error: Exception) : LocalPaymentAuthResult()

    object NoResult : LocalPaymentAuthResult()
}

sealed class LocalPaymentResult {
    class Success(val nonce: LocalPaymentNonce) : LocalPaymentResult()

    class Failure(val error: Exception) : LocalPaymentResult()

    object Cancel : LocalPaymentResult()
}

class LocalPaymentNonce(string: String, isDefault: Boolean) : PaymentMethodNonce(string, isDefault)

fun interface LocalPaymentAuthCallback {
    fun onLocalPaymentAuthRequest(paymentAuthRequest: LocalPaymentAuthRequest)
}

fun interface LocalPaymentTokenizeCallback {
    fun onLocalPaymentResult(localPaymentResult: LocalPaymentResult)
}
