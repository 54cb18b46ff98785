package com.zalrolix.pay.braintreepayments.threedsecure

import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthRequest
import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthRequestCallback
import com.zalrolix.pay.exception.ThreeDSecureException

/**
 * Takes the lookup answer of PayHelper.startThreeDSecure: a challenge is launched through the
 * helper's launcher (its result comes back through ThreeDSecureAuthResultCallback), a lookup that needs no
 * challenge hands its nonce to the listener, and a failure goes to onError. callback is told once
 * the request has been handed on, whatever the answer.
 */
class ThreeDSecureRequestCallback(
    private val callback: ThreeDSecureCallback,
    private val helper: ThreeDSecureHelper
) : ThreeDSecurePaymentAuthRequestCallback {

    override fun onThreeDSecurePaymentAuthRequest(paymentAuthRequest: ThreeDSecurePaymentAuthRequest) {
        when (paymentAuthRequest) {
            is ThreeDSecurePaymentAuthRequest.ReadyToLaunch -> helper.launcher.launch(paymentAuthRequest)
            is ThreeDSecurePaymentAuthRequest.LaunchNotRequired ->
                helper.listener.onPaymentMethodNonceReceived(paymentAuthRequest.nonce)
            is ThreeDSecurePaymentAuthRequest.Failure ->
                helper.listener.onError(ThreeDSecureException(paymentAuthRequest.error))
        }
        callback.onComplete()
    }
}
