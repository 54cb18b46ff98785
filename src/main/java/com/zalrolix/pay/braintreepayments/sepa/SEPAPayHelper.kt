/*
 * Runs a SEPA direct debit mandate through Braintree. handleClientToken creates the client; pay
 * starts authorization, and SepaPayCallback launches the mandate page and stores the pending
 * request under "SEPA_DIRECT_DEBIT_PENDING_REQUEST". onResume resolves a stored request against
 * the activity intent, tokenizing on success.
 */
package com.zalrolix.pay.braintreepayments.sepa

import androidx.lifecycle.LifecycleOwner
import app.payment.sepa.SepaPayCallback
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitClient
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitLauncher
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitMandateType
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitPaymentAuthResult
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitPendingRequest
import com.braintreepayments.api.sepadirectdebit.SEPADirectDebitRequest
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper
import com.zalrolix.pay.braintreepayments.BasePayHelper
import com.zalrolix.pay.braintreepayments.BraintreePayListener
import com.zalrolix.pay.braintreepayments.PendingRequestStore
import com.zalrolix.pay.exception.SepaPayException

class SEPAPayHelper(activity: BaseActivity, braintreePayListener: BraintreePayListener) :
    BasePayHelper(activity, braintreePayListener) {

    /** Null until a client token arrives; pay and the return path treat null as an invalid token. */
    private var client: SEPADirectDebitClient? = null
    val launcher = SEPADirectDebitLauncher()

    override fun handleClientToken(clientToken: String) {
        client = SEPADirectDebitClient(activity, clientToken)
    }

    /** A one-off mandate for this order. */
    fun pay(params: SEPAPaymentParams) {
        val request = SEPADirectDebitRequest()
        request.accountHolderName = params.accountHolderName
        request.iban = params.iban
        request.customerId = params.customerId
        request.mandateType = SEPADirectDebitMandateType.ONE_OFF
        val client = client
        if (client == null) {
            onInvalidToken()
            return
        }
        client.createPaymentAuthRequest(request, SepaPayCallback(this))
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val pendingRequestString =
            PendingRequestStoreHelper.getPendingRequest(activity, "SEPA_DIRECT_DEBIT_PENDING_REQUEST") ?: return
        try {
            when (val authResult = launcher.handleReturnToApp(SEPADirectDebitPendingRequest.Started(pendingRequestString), activity.intent)) {
                is SEPADirectDebitPaymentAuthResult.Success -> {
                    val client = client
                    if (client == null) {
                        onInvalidToken()
                    } else {
                        client.tokenize(authResult, SepaPayCallback(this))
                    }
                }
                is SEPADirectDebitPaymentAuthResult.Failure -> braintreePayListener.onError(SepaPayException(authResult.error))
                is SEPADirectDebitPaymentAuthResult.NoResult -> braintreePayListener.onCancel()
            }
        } catch (e: Exception) {
            braintreePayListener.onError(SepaPayException(e))
        } finally {
            // Each stored request is resolved once, and the return data is not read again.
            PendingRequestStore.clearSepaRequest(activity)
            activity.intent?.data = null
        }
    }
}
