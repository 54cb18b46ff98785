// Stand-in for com.braintreepayments.api.paypal.PayPalLauncher of Braintree Android v5, which no
// registry here serves. Only the members the app calls. No browser is opened: a launch fails, and
// a return to the app carries no result.
package com.braintreepayments.api.paypal

import android.content.Intent
import androidx.activity.ComponentActivity

@Suppress("UNUSED_PARAMETER")
class PayPalLauncher {
    private var restoredPendingRequest: String? = null

    fun launch(activity: ComponentActivity, paymentAuthRequest: PayPalPaymentAuthRequest.ReadyToLaunch): PayPalPendingRequest =
        PayPalPendingRequest.Failure(PayPalUnavailableException())

    /** Keeps the stored pending request across a process restart. */
    fun restorePendingRequest(pendingRequest: String) {
        restoredPendingRequest = pendingRequest
    }

    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent?): PayPalPaymentAuthResult =
        PayPalPaymentAuthResult.NoResult
}
