// Stand-in for the request, result and callback types of Braintree Android v5's Google Pay module
// (GooglePayRequest, GooglePayTotalPriceStatus, GooglePayReadinessResult,
// GooglePayTokenizationParameters, GooglePayPaymentAuthRequest, GooglePayPaymentAuthResult,
// GooglePayResult and their callbacks), which no registry here serves. Only the members the app
// uses; the Success nonce is the v4 PaymentMethodNonce the app's BraintreePayListener takes.
package com.braintreepayments.api.googlepay

import com.braintreepayments.api.PaymentMethodNonce

enum class GooglePayTotalPriceStatus {
    TOTAL_PRICE_STATUS_NOT_CURRENTLY_KNOWN,
    TOTAL_PRICE_STATUS_ESTIMATED,
    TOTAL_PRICE_STATUS_FINAL
}

class GooglePayRequest(
    val currencyCode: String,
    val totalPrice: String,
    val totalPriceStatus: GooglePayTotalPriceStatus
)

sealed class GooglePayReadinessResult {
    object ReadyToPay : GooglePayReadinessResult()

    class NotReadyToPay(val error: Exception?) : GooglePayReadinessResult()
}

sealed class GooglePayTokenizationParameters {
    /** allowedCardNetworks holds WalletConstants card network ids. */
    class Success(val allowedCardNetworks: Collection<Int>) : GooglePayTokenizationParameters()

    class Failure(val error: Exception) : GooglePayTokenizationParameters()
}

sealed class GooglePayPaymentAuthRequest {
    class ReadyToLaunch(val request: GooglePayRequest) : GooglePayPaymentAuthRequest()

    class Failure(val error: Exception) : GooglePayPaymentAuthRequest()
}

/** What the payment sheet returned: payment data as JSON, or the error that stopped it. */
class GooglePayPaymentAuthResult(val paymentDataJson: String?, val error: Exception?)

sealed class GooglePayResult {
    class Success(val nonce: PaymentMethodNonce) : GooglePayResult()

    class Failure(val error: Exception) : GooglePayResult()

    object Cancel : GooglePayResult()
}

fun interface GooglePayIsReadyToPayCallback {
    fun onGooglePayReadinessResult(googlePayReadinessResult: GooglePayReadinessResult)
}

fun interface GooglePayGetTokenizationParametersCallback {
    fun onTokenizationParametersResult(tokenizationParameters: GooglePayTokenizationParameters)
}

fun interface GooglePayPaymentAuthRequestCallback {
    fun onGooglePayPaymentAuthRequest(paymentAuthRequest: GooglePayPaymentAuthRequest)
}

fun interface GooglePayLauncherCallback {
    fun onGooglePayLauncherResult(paymentAuthResult: GooglePayPaymentAuthResult)
}

fun interface GooglePayTokenizeCallback {
    fun onGooglePayResult(result: GooglePayResult)
}
