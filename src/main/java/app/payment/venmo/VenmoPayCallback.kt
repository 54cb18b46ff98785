/*
 * Routes Braintree Venmo callbacks to the helper's listener. An auth-request failure is reported
 * at once. A ready request is launched with the helper's launcher and activity, and a started
 * launch saves its pending request string under a Venmo key. The later tokenize result becomes a
 * nonce, a VenmoPayException or a cancel on the same listener.
 */
package app.payment.venmo

import com.braintreepayments.api.venmo.VenmoPaymentAuthRequest
import com.braintreepayments.api.venmo.VenmoPaymentAuthRequestCallback
import com.braintreepayments.api.venmo.VenmoPendingRequest
import com.braintreepayments.api.venmo.VenmoResult
import com.braintreepayments.api.venmo.VenmoTokenizeCallback
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper
import com.zalrolix.pay.braintreepayments.venmo.VenmoHelper
import com.zalrolix.pay.exception.VenmoPayException

class VenmoPayCallback(
    private val helper: VenmoHelper
) : VenmoPaymentAuthRequestCallback, VenmoTokenizeCallback {

    override fun onVenmoPaymentAuthRequest(paymentAuthRequest: VenmoPaymentAuthRequest) {
        when (paymentAuthRequest) {
            is VenmoPaymentAuthRequest.Failure -> {
                helper.listener.onError(VenmoPayException(paymentAuthRequest.error))
            }
            is VenmoPaymentAuthRequest.ReadyToLaunch -> {
                val launcher = helper.launcher
                val activity = helper.activity
                // Unlike the SEPA flow there is no launch-not-required case, so every ready
                // request leads to a launch; a failed launch is reported as an error rather than
                // stored.
                when (val pendingRequest = launcher.launch(activity, paymentAuthRequest)) {
                    is VenmoPendingRequest.Started -> {
                        PendingRequestStoreHelper.savePendingRequest(activity, "VENMO_PENDING_REQUEST", pendingRequest.pendingRequestString)
                    }
                    is VenmoPendingRequest.Failure -> {
                        helper.listener.onError(VenmoPayException(pendingRequest.error))
                    }
                }
            }
        }
    }

    override fun onVenmoResult(result: VenmoResult) {
        val listener = helper.listener
        when (result) {
            is VenmoResult.Cancel -> listener.onCancel()
            is VenmoResult.Failure -> listener.onError(VenmoPayException(result.error))
            is VenmoResult.Success -> listener.onPaymentMethodNonceReceived(result.nonce)
        }
    }
}
