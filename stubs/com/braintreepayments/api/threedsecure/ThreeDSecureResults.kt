// Stand-in for the result types of Braintree Android v5's 3D Secure module
// (ThreeDSecurePaymentAuthRequest, ThreeDSecurePaymentAuthResult, ThreeDSecureResult), which no
// registry here serves. Only the members the app reads.
package com.braintreepayments.api.threedsecure

/** Outcome of ThreeDSecureClient.createPaymentAuthRequest. */
sealed class ThreeDSecurePaymentAuthRequest {
    /** A challenge must be shown through ThreeDSecureLauncher. */
    class ReadyToLaunch(val request: ThreeDSecureRequest) : ThreeDSecurePaymentAuthRequest()

    /** The lookup finished without a challenge; the nonce is ready. */
    class LaunchNotRequired(val nonce: ThreeDSecureNonce) : ThreeDSecurePaymentAuthRequest()

    class Failure(val error: Exception) : ThreeDSecurePaymentAuthRequest()
}

/** What the challenge screen returned; error is set when it did not complete. */
class ThreeDSecurePaymentAuthResult(val error: Exception?)

/** Outcome of ThreeDSecureClient.tokenize. */
sealed class ThreeDSecureResult {
    class Success(val nonce: ThreeDSecureNonce) : ThreeDSecureResult()

    class Failure(val error: Exception, val nonce: ThreeDSecureNonce?) : ThreeDSecureResult()

    object Cancel : ThreeDSecureResult()
}
