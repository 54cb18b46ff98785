// Stand-in for com.braintreepayments.api.venmo.VenmoLauncher of Braintree Android v5, which no
// registry here serves. Only the members the app calls. Nothing is launched: a launch fails, and a
// return to the app carries no result.
package com.braintreepayments.api.venmo

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity

@Suppress("UNUSED_PARAMETER")
class VenmoLauncher(context: Context) {
    private var restoredPendingRequest: String? = null

    fun launch(activity: ComponentActivity, paymentAuthRequest: VenmoPaymentAuthRequest.ReadyToLaunch): VenmoPendingRequest =
        VenmoPendingRequest.Failure(VenmoUnavailableException())

    /** Keeps the stored pending request across a process restart. */
    fun restorePendingRequest(pendingRequest: String) {
        restoredPendingRequest = pendingRequest
    }

    fun handleReturnToApp(pendingRequest: VenmoPendingRequest.Started, intent: Intent?): VenmoPaymentAuthResult =
        VenmoPaymentAuthResult.NoResult
}
