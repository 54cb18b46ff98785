package com.zalrolix.pay.braintreepayments.threedsecure

/**
 * Told when PayHelper.startThreeDSecure has handed the request to the 3D Secure flow; the nonce
 * itself still arrives through BraintreePayListener.
 */
interface ThreeDSecureCallback {
    fun onComplete()
}
