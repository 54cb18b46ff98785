/*
 * Runs a PayPal checkout through Braintree, including the browser round trip. handleClientToken
 * creates the client; pay starts authorization, and PayPalEventForwarder launches the flow and
 * stores the pending request under "PAYPAL_PENDING_REQUEST". onCreate restores a stored request
 * into the launcher, and onResume resolves it against the activity intent, tokenizing on success.
 */
package com.zalrolix.pay.braintreepayments.paypal

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.payment.paypal.PayPalEventForwarder
import com.braintreepayments.api.paypal.PayPalCheckoutRequest
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalLauncher
import com.braintreepayments.api.paypal.PayPalPaymentAuthResult
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.tools.payment.PendingRequestStoreHelper
import com.zalrolix.pay.braintreepayments.BasePayHelper
import com.zalrolix.pay.braintreepayments.BraintreePayListener
import com.zalrolix.pay.braintreepayments.PendingRequestStore
import com.zalrolix.pay.exception.PayPalPayException
import java.math.BigDecimal
import java.math.RoundingMode

class PaypalHelper(
    activity: BaseActivity,
    private val appLinkReturnUrl: String,
    private val urlScheme: String?,
    braintreePayListener: BraintreePayListener
) : BasePayHelper(activity, braintreePayListener) {

    /** Null until a client token arrives; pay and the return path treat null as an invalid token. */
    private var client: PayPalClient? = null
    val payPalLauncher = PayPalLauncher()

    override fun handleClientToken(clientToken: String) {
        client = PayPalClient(activity, clientToken, Uri.parse(appLinkReturnUrl), urlScheme)
    }

    /** The amount is rounded half up to two decimals; payLater asks PayPal to offer Pay Later. */
    fun pay(params: PaypalPaymentParams) {
        val amount = (params.amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toString()
        val request = PayPalCheckoutRequest(amount, false)
        request.currencyCode = params.currencyCode
        request.displayName = if (TextUtils.isEmpty(params.displayName)) null else params.displayName
        request.shouldOfferPayLater = params.payLater
        val client = client
        if (client == null) {
            onInvalidToken()
            return
        }
        client.createPaymentAuthRequest(activity, request, PayPalEventForwarder(this))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        try {
            val pendingRequestString = PendingRequestStoreHelper.getPendingRequest(activity, "PAYPAL_PENDING_REQUEST")
            if (pendingRequestString != null) {
                payPalLauncher.restorePendingRequest(pendingRequestString)
            }
        } catch (e: Throwable) {
            PendingRequestStore.clearPayPalRequest(activity)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val pendingRequestString = PendingRequestStoreHelper.getPendingRequest(activity, "PAYPAL_PENDING_REQUEST")
            ?: return
        try {
            when (val authResult = payPalLauncher.handleReturnToApp(PayPalPendingRequest.Started(pendingRequestString), activity.intent)) {
                is PayPalPaymentAuthResult.Success -> {
                    val client = client
                    if (client == null) {
                        onInvalidToken()
                    } else {
                        client.tokenize(authResult, PayPalEventForwarder(this))
                    }
                }
                is PayPalPaymentAuthResult.Failure -> braintreePayListener.onError(PayPalPayException(authResult.error))
                is PayPalPaymentAuthResult.NoResult -> braintreePayListener.onCancel()
            }
        } catch (e: Exception) {
            braintreePayListener.onError(PayPalPayException(e))
        } finally {
            // Each stored request is resolved once, and the return data is not read again.
            PendingRequestStore.clearPayPalRequest(activity)
            activity.intent?.data = null
        }
    }
}
