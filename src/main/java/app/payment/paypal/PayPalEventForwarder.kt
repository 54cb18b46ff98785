/*
 * Turns Braintree PayPal callbacks into calls on the helper's listener. A ready auth request is
 * launched through the helper's launcher. When it starts, the pending request string is stored so
 * the flow can be finished later. Failed auth requests and failed launches go to onError. Tokenize
 * results become onCancel, onError or a received nonce.
 */
package app.payment.paypal

import com.braintreepayments.api.paypal.PayPalPaymentAuthCallback
import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.braintreepayments.api.paypal.PayPalResult
import com.braintreepayments.api.paypal.PayPalTokenizeCallback
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper
import com.zalrolix.pay.braintreepayments.paypal.PaypalHelper
import com.zalrolix.pay.exception.PayPalPayException

class PayPalEventForwarder(val helper: PaypalHelper) : PayPalPaymentAuthCallback, PayPalTokenizeCallback {
    override fun onPayPalPaymentAuthRequest(paymentAuthRequest: PayPalPaymentAuthRequest) {
        when (paymentAuthRequest) {
            is PayPalPaymentAuthRequest.Failure ->
                helper.listener.onError(PayPalPayException(paymentAuthRequest.error))

            is PayPalPaymentAuthRequest.ReadyToLaunch -> {
                val activity = helper.activity
                // Launching opens the PayPal flow from the helper's activity and returns either a
                // started or a failed pending request.
                val pendingRequest = helper.payPalLauncher.launch(activity, paymentAuthRequest)
                when (pendingRequest) {
                    is PayPalPendingRequest.Started ->
                        PendingRequestStoreHelper.savePendingRequest(
                            activity,
                            "PAYPAL_PENDING_REQUEST",
                            pendingRequest.pendingRequestString
                        )

                    is PayPalPendingRequest.Failure ->
                        helper.listener.onError(PayPalPayException(pendingRequest.error))
                }
            }
        }
    }

    override fun onPayPalResult(result: PayPalResult) {
        when (result) {
            // Cancel is compared by equality rather than with is, since it is matched as a single
            // value with no data.
            PayPalResult.Cancel -> helper.listener.onCancel()
            is PayPalResult.Failure -> helper.listener.onError(PayPalPayException(result.error))
            is PayPalResult.Success -> helper.listener.onPaymentMethodNonceReceived(result.nonce)
        }
    }
}
