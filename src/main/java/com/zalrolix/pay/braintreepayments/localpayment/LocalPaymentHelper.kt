/*
 * Runs a Braintree local payment (a bank page opened in the browser). handleClientToken creates
 * the client; pay asks for the bank page and keeps the ReadyToLaunch request in readyToLaunch,
 * telling the params' listener the payment id. The page is opened by the activity through
 * launcher once the server has logged the payment, and the started request is stored under
 * "LOCAL_PAYMENT_PENDING_REQUEST". onResume resolves a stored request against the activity
 * intent, tokenizing on success.
 */
package com.zalrolix.pay.braintreepayments.localpayment

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.braintreepayments.api.localpayment.LocalPaymentAuthRequest
import com.braintreepayments.api.localpayment.LocalPaymentAuthResult
import com.braintreepayments.api.localpayment.LocalPaymentClient
import com.braintreepayments.api.localpayment.LocalPaymentLauncher
import com.braintreepayments.api.localpayment.LocalPaymentPendingRequest
import com.braintreepayments.api.localpayment.LocalPaymentRequest
import com.braintreepayments.api.localpayment.LocalPaymentResult
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.pay.braintreepayments.BasePayHelper
import com.zalrolix.pay.braintreepayments.BraintreePayListener
import com.zalrolix.pay.braintreepayments.PendingRequestStore
import com.zalrolix.pay.exception.LocalPaymentException
import java.math.BigDecimal
import java.math.RoundingMode

class LocalPaymentHelper(activity: BaseActivity, braintreePayListener: BraintreePayListener) :
    BasePayHelper(activity, braintreePayListener) {

    /** Null until a client token arrives; pay and the return path treat null as an invalid token. */
    private var client: LocalPaymentClient? = null
    val launcher = LocalPaymentLauncher()

    /** The bank page asked for by the last pay, until it is opened. */
    var readyToLaunch: LocalPaymentAuthRequest.ReadyToLaunch? = null
        private set

    override fun handleClientToken(clientToken: String) {
        client = LocalPaymentClient(activity, clientToken, null, null)
    }

    /** The amount is rounded half up to two decimals; the country picks the bank list. */
    fun pay(params: LocalPaymentParams, listener: LocalPaymentListener?) {
        val client = client
        if (client == null) {
            onInvalidToken()
            return
        }
        readyToLaunch = null
        val request = LocalPaymentRequest(false)
        request.paymentType = paymentTypeOf(params.paymentMethod)
        request.paymentTypeCountryCode = params.countryCode
        request.amount = (params.amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toString()
        request.currencyCode = params.currencyCode
        request.email = params.email
        request.givenName = params.givenName
        request.surname = params.surname
        client.createPaymentAuthRequest(request) { paymentAuthRequest ->
            when (paymentAuthRequest) {
                is LocalPaymentAuthRequest.ReadyToLaunch -> {
                    readyToLaunch = paymentAuthRequest
                    listener?.onPaymentReady(paymentAuthRequest.paymentId)
                }
                is LocalPaymentAuthRequest.Failure ->
                    braintreePayListener.onError(LocalPaymentException(paymentAuthRequest.error))
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        try {
            val pendingRequestString =
                PendingRequestStoreHelper.getPendingRequest(activity, "LOCAL_PAYMENT_PENDING_REQUEST")
            if (pendingRequestString != null) {
                launcher.restorePendingRequest(pendingRequestString)
            }
        } catch (e: Throwable) {
            PendingRequestStore.clearLocalPaymentRequest(activity)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val pendingRequestString =
            PendingRequestStoreHelper.getPendingRequest(activity, "LOCAL_PAYMENT_PENDING_REQUEST") ?: return
        try {
            when (val authResult = launcher.handleReturnToApp(LocalPaymentPendingRequest.Started(pendingRequestString), activity.intent)) {
                is LocalPaymentAuthResult.Success -> {
                    val client = client
                    if (client == null) {
                        onInvalidToken()
                    } else {
                        client.tokenize(activity, authResult) { result ->
                            when (result) {
                                is LocalPaymentResult.Success -> braintreePayListener.onPaymentMethodNonceReceived(result.nonce)
                                is LocalPaymentResult.Failure -> braintreePayListener.onError(LocalPaymentException(result.error))
                                is LocalPaymentResult.Cancel -> braintreePayListener.onCancel()
                            }
                        }
                    }
                }
                is LocalPaymentAuthResult.Failure -> braintreePayListener.onError(LocalPaymentException(authResult.error))
                is LocalPaymentAuthResult.NoResult -> braintreePayListener.onCancel()
            }
        } catch (e: Exception) {
            braintreePayListener.onError(LocalPaymentException(e))
        } finally {
            // Each stored request is resolved once, and the return data is not read again.
            PendingRequestStore.clearLocalPaymentRequest(activity)
            readyToLaunch = null
            activity.intent?.data = null
        }
    }

    companion object {
        /** Braintree's names of the local payment types. */
        fun paymentTypeOf(paymentMethod: PaymentMethod?): String? = when (paymentMethod) {
            PaymentMethod.IDEAL -> "ideal"
            PaymentMethod.BANCONTACT -> "bancontact"
            PaymentMethod.GIRO -> "giropay"
            PaymentMethod.MyBank -> "mybank"
            PaymentMethod.P24 -> "p24"
            PaymentMethod.SOFORT_BRAIN_TREE -> "sofort"
            else -> null
        }
    }
}
