// Stand-in for com.braintreepayments.api.googlepay.GooglePayLauncher of Braintree Android v5,
// which no registry here serves. Only the members the app calls. No payment sheet is shown: a
// launch reports an auth result that carries a failure to the callback.
package com.braintreepayments.api.googlepay

import androidx.activity.ComponentActivity

@Suppress("UNUSED_PARAMETER")
class GooglePayLauncher(activity: ComponentActivity, private val callback: GooglePayLauncherCallback) {

    fun launch(paymentAuthRequest: GooglePayPaymentAuthRequest.ReadyToLaunch) {
        callback.onGooglePayLauncherResult(GooglePayPaymentAuthResult(null, GooglePayUnavailableException()))
    }
}
