// Stand-in for com.braintreepayments.api.threedsecure.ThreeDSecureLauncher of Braintree Android
// v5, which no registry here serves. Only the members the app calls. No challenge screen is
// shown: a launch reports an auth result that carries a failure to the callback.
package com.braintreepayments.api.threedsecure

import androidx.activity.ComponentActivity

class ThreeDSecureLauncher(activity: ComponentActivity, private val callback: ThreeDSecureLauncherCallback) {

    fun launch(paymentAuthRequest: ThreeDSecurePaymentAuthRequest.ReadyToLaunch) {
        callback.onThreeDSecurePaymentAuthResult(
            ThreeDSecurePaymentAuthResult(ThreeDSecureUnavailableException())
        )
    }
}
