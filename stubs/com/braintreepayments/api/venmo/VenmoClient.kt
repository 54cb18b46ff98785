// Stand-in for com.braintreepayments.api.venmo.VenmoClient of Braintree Android v5
// (com.braintreepayments.api:venmo 5.x), which no registry here serves. Only the members the app
// calls. The Venmo app is never switched to: every auth request and every tokenize is reported to
// its callback as a failure, so no payment is ever made.
package com.braintreepayments.api.venmo

import android.content.Context
import android.net.Uri

@Suppress("UNUSED_PARAMETER")
class VenmoClient(
    context: Context,
    authorization: String,
    appLinkReturnUrl: Uri?,
    deepLinkFallbackUrlScheme: String?
) {

    fun createPaymentAuthRequest(
        context: Context,
        request: VenmoRequest,
        callback: VenmoPaymentAuthRequestCallback
    ) {
        callback.onVenmoPaymentAuthRequest(VenmoPaymentAuthRequest.Failure(VenmoUnavailableException()))
    }

    fun tokenize(paymentAuthResult: VenmoPaymentAuthResult.Success, callback: VenmoTokenizeCallback) {
        callback.onVenmoResult(VenmoResult.Failure(VenmoUnavailableException()))
    }
}

/** What the stand-in reports: Venmo cannot be used in this build. */
class VenmoUnavailableException : Exception("Venmo is not available in this build")
