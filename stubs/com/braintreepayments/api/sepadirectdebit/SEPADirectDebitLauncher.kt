// Stand-in for com.braintreepayments.api.sepadirectdebit.SEPADirectDebitLauncher of Braintree
// Android v5, which no registry here serves. Only the members the app calls. No mandate page is
// opened: a launch fails, and a return to the app carries no result.
package com.braintreepayments.api.sepadirectdebit

import android.content.Intent
import androidx.activity.ComponentActivity

@Suppress("UNUSED_PARAMETER")
class SEPADirectDebitLauncher {

    fun launch(
        activity: ComponentActivity,
        paymentAuthRequest: SEPADirectDebitPaymentAuthRequest.ReadyToLaunch
    ): SEPADirectDebitPendingRequest = SEPADirectDebitPendingRequest.Failure(SEPADirectDebitUnavailableException())

    fun handleReturnToApp(
        pendingRequest: SEPADirectDebitPendingRequest.Started,
        intent: Intent?
    ): SEPADirectDebitPaymentAuthResult = SEPADirectDebitPaymentAuthResult.NoResult
}
