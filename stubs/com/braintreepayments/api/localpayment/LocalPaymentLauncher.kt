// Stand-in for com.braintreepayments.api.localpayment.LocalPaymentLauncher of Braintree Android
// v5, which no registry here serves. Only the members the app calls. No browser is opened: a
// launch fails, and a return to the app carries no result.
package com.braintreepayments.api.localpayment

import android.content.Intent
import androidx.activity.ComponentActivity

@Suppress("UNUSED_PARAMETER")
class LocalPaymentLauncher {
    private var restoredPendingRequest: String? = null

    fun launch(activity: ComponentActivity, localPaymentAuthRequest: LocalPaymentAuthRequest.ReadyToLaunch): LocalPaymentPendingRequest =
        LocalPaymentPendingRequest.Failure(LocalPaymentUnavailableException())

    /** Keeps the stored pending request across a process restart. */
    fun restorePendingRequest(pendingRequest: String) {
        restoredPendingRequest = pendingRequest
    }

    fun handleReturnToApp(pendingRequest: LocalPaymentPendingRequest.Started, intent: Intent?): LocalPaymentAuthResult =
        LocalPaymentAuthResult.NoResult
}
