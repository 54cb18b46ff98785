/*
 * Drives the Google Pay flow through three Braintree callbacks, and each outcome reaches the
 * helper's launcher, client or listener. An auth request is either launched or reported as an
 * error. The launcher result is then tokenized by the helper's client, using a new handler on the
 * same helper as the tokenize callback. That callback's result becomes a cancel, an error or a
 * nonce on the listener.
 */
package pay.googlepay

import com.braintreepayments.api.googlepay.GooglePayLauncherCallback
import com.braintreepayments.api.googlepay.GooglePayPaymentAuthRequest
import com.braintreepayments.api.googlepay.GooglePayPaymentAuthRequestCallback
import com.braintreepayments.api.googlepay.GooglePayPaymentAuthResult
import com.braintreepayments.api.googlepay.GooglePayResult
import com.braintreepayments.api.googlepay.GooglePayTokenizeCallback
import com.zalrolix.pay.braintreepayments.google.GooglePayHelper
import com.zalrolix.pay.exception.GooglePayException

/**
 * Handles GooglePay callbacks such as auth failure, GooglePay result, and tokenization result
 */
class GooglePayCallbackHandler(
    val helper: GooglePayHelper,
) : GooglePayPaymentAuthRequestCallback, GooglePayLauncherCallback, GooglePayTokenizeCallback {

    override fun onGooglePayPaymentAuthRequest(paymentAuthRequest: GooglePayPaymentAuthRequest) {
        when (paymentAuthRequest) {
            is GooglePayPaymentAuthRequest.ReadyToLaunch -> {
                helper.googlePayLauncher.launch(paymentAuthRequest)
            }
            is GooglePayPaymentAuthRequest.Failure -> {
                // The failure's error is wrapped in GooglePayException, so the listener always
                // receives that type, whatever the underlying error is.
                helper.listener.onError(GooglePayException(paymentAuthRequest.error))
            }
        }
    }

    override fun onGooglePayLauncherResult(paymentAuthResult: GooglePayPaymentAuthResult) {
        // The elvis branch runs only when the helper's client is null. In that case tokenization
        // is skipped and handleMissingClient is called instead.
        helper.client?.tokenize(paymentAuthResult, GooglePayCallbackHandler(helper)) ?: run {
            helper.handleMissingClient()
        }
    }

    override fun onGooglePayResult(result: GooglePayResult) {
        val listener = helper.listener
        when (result) {
            is GooglePayResult.Cancel -> listener.onCancel()
            is GooglePayResult.Failure -> {
                listener.onError(GooglePayException(result.error))
            }
            is GooglePayResult.Success -> {
                listener.onPaymentMethodNonceReceived(result.nonce)
            }
        }
    }
}
