/*
 * Routes Braintree SEPA Direct Debit callbacks to the listener held by the shared helper. The
 * auth-request callback does one of three things: reports a failure, hands over a nonce directly,
 * or launches the mandate flow with the helper's launcher and activity and stores the returned
 * pending request string. The tokenize callback turns the final success, failure or cancel into
 * the same listener calls, wrapping errors in SepaPayException.
 */
package app.payment.sepa

import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitPaymentAuthRequest
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitPaymentAuthRequestCallback
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitPendingRequest
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitResult
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitTokenizeCallback
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper
import com.zalrolix.pay.braintreepayments.sepa.SEPAPayHelper
import com.zalrolix.pay.exception.SepaPayException

class SepaPayCallback(
    private val helper: SEPAPayHelper
) : SEPADirectDebitTokenizeCallback, SEPADirectDebitPaymentAuthRequestCallback {

    override fun onSEPADirectDebitPaymentAuthResult(paymentAuthRequest: SEPADirectDebitPaymentAuthRequest) {
        val listener = helper.listener
        when (paymentAuthRequest) {
            is SEPADirectDebitPaymentAuthRequest.Failure -> {
                listener.onError(SepaPayException(paymentAuthRequest.error))
            }
            is SEPADirectDebitPaymentAuthRequest.LaunchNotRequired -> {
                listener.onPaymentMethodNonceReceived(paymentAuthRequest.nonce)
            }
            is SEPADirectDebitPaymentAuthRequest.ReadyToLaunch -> {
                val launcher = helper.launcher
                val activity = helper.activity
                // launch returns either Started or Failure. Only Started yields a string, which is
                // saved under the SEPA key so the flow can be resumed; in that case nothing
                // reaches the listener at this point.
                val pendingRequest = launcher.launch(activity, paymentAuthRequest)
                when (pendingRequest) {
                    is SEPADirectDebitPendingRequest.Started -> {
                        PendingRequestStoreHelper.savePendingRequest(activity, "SEPA_DIRECT_DEBIT_PENDING_REQUEST", pendingRequest.pendingRequestString)
                    }
                    is SEPADirectDebitPendingRequest.Failure -> {
                        listener.onError(SepaPayException(pendingRequest.error))
                    }
                }
            }
        }
    }

    override fun onSEPADirectDebitResult(result: SEPADirectDebitResult) {
        val listener = helper.listener
        when(result) {
            is SEPADirectDebitResult.Success -> listener.onPaymentMethodNonceReceived(result.nonce)
            is SEPADirectDebitResult.Failure -> listener.onError(SepaPayException(result.error))
            is SEPADirectDebitResult.Cancel -> listener.onCancel()
        }
    }
}
