/*
 * Bridges the two Braintree 3-D Secure callbacks. The auth result from the launcher is tokenized
 * through the helper's client, and the tokenize outcome is forwarded to the helper's listener as a
 * nonce, a ThreeDSecureException or a cancel.
 */
package app.payment.threedsecure

import com.braintreepayments.api.threedsecure.ThreeDSecureLauncherCallback
import com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthResult
import com.braintreepayments.api.threedsecure.ThreeDSecureResult
import com.braintreepayments.api.threedsecure.ThreeDSecureTokenizeCallback
import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureHelper
import com.zalrolix.pay.exception.ThreeDSecureException

class ThreeDSecureAuthResultCallback(
    private val helper: ThreeDSecureHelper
) : ThreeDSecureLauncherCallback, ThreeDSecureTokenizeCallback {

    override fun onThreeDSecurePaymentAuthResult(paymentAuthResult: ThreeDSecurePaymentAuthResult) {
        val client = helper.client
        // Without a client the auth result cannot be tokenized, so the helper's fallback runs
        // instead and no listener call is made here.
        if (client == null) {
            helper.fallback()
            return
        }
        // A fresh callback around the same helper receives the tokenize result in
        // onThreeDSecureResult.
        client.tokenize(paymentAuthResult, ThreeDSecureAuthResultCallback(helper))
    }

    override fun onThreeDSecureResult(result: ThreeDSecureResult) {
        val listener = helper.listener
        when(result) {
            is ThreeDSecureResult.Success -> listener.onPaymentMethodNonceReceived(result.nonce)
            is ThreeDSecureResult.Failure -> listener.onError(ThreeDSecureException(result.error))
            is ThreeDSecureResult.Cancel -> listener.onCancel()
        }
    }
}
