// Stand-in for the request, result and callback types of Braintree Android v5's Venmo module
// (VenmoRequest, VenmoPaymentMethodUsage, VenmoPaymentAuthRequest, VenmoPendingRequest,
// VenmoPaymentAuthResult, VenmoResult and their callbacks), which no registry here serves.
// Only the members the app uses; Success nonces are the v4 PaymentMethodNonce the app's
// BraintreePayListener takes.
package com.braintreepayments.api.venmo

import com.braintreepayments.api.PaymentMethodNonce

enum class VenmoPaymentMethodUsage {
    SINGLE_USE,
    MULTI_USE
}

class VenmoRequest(val paymentMethodUsage: VenmoPaymentMethodUsage) {
    var displayName: String? = null
    var totalAmount: String? = null
    var isFinalAmount: Boolean = false
    var shouldVault: Boolean = false
    var profileId: String? = null
}

sealed class VenmoPaymentAuthRequest {
    class ReadyToLaunch(val request: VenmoRequest) : VenmoPaymentAuthRequest()

    class Failure(val error: Exception) : VenmoPaymentAuthRequest()
}

sealed class VenmoPendingRequest {
    class Started(val pendingRequestString: String) : VenmoPendingRequest()

    class Failure(val error: Exception) : VenmoPendingRequest()
}

sealed class VenmoPaymentAuthResult {
    class Success(val returnUrl: String?) : VenmoPaymentAuthResult()

    class Failure(val error: Exception) : VenmoPaymentAuthResult()

    object NoResult : VenmoPaymentAuthResult()
}

sealed class VenmoResult {
    class Success(val nonce: PaymentMethodNonce) : VenmoResult()

    class Failure(val error: Exception) : VenmoResult()

    object Cancel : VenmoResult()
}

fun interface VenmoPaymentAuthRequestCallback {
    fun onVenmoPaymentAuthRequest(paymentAuthRequest: VenmoPaymentAuthRequest)
}

fun interface VenmoTokenizeCallback {
    fun onVenmoResult(result: VenmoResult)
}
