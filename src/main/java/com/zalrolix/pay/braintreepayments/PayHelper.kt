/*
 * Fronts every Braintree payment method for one activity: the constructor builds one helper per
 * method, handleClientToken passes the client token to each of them, and launchPay sends the
 * parameters to the helper that matches their type. Launches run in a MainScope coroutine and
 * suspend until handleClientToken completes a deferred, so launchPay may be called before the
 * token has arrived. startThreeDSecure turns ThreeDSecureParams into a ThreeDSecureRequest and
 * passes it to the 3-D Secure client. All helpers report to the same listener.
 */
package com.zalrolix.pay.braintreepayments

import android.text.TextUtils
import android.view.View
import com.braintreepayments.api.threedsecure.ThreeDSecureAdditionalInformation
import com.braintreepayments.api.threedsecure.ThreeDSecurePostalAddress
import com.braintreepayments.api.threedsecure.ThreeDSecureRequest
import com.braintreepayments.api.threedsecure.ThreeDSecureRequestedExemptionType
import com.braintreepayments.api.threedsecure.ThreeDSecureShippingMethod
import com.google.android.gms.wallet.button.PayButton
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.math.MathUtil
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.pay.braintreepayments.card.CardPayHelper
import com.zalrolix.pay.braintreepayments.card.CardPaymentParams
import com.zalrolix.pay.braintreepayments.google.GooglePayHelper
import com.zalrolix.pay.braintreepayments.google.GooglePaymentParams
import com.zalrolix.pay.braintreepayments.localpayment.LocalPaymentHelper
import com.zalrolix.pay.braintreepayments.localpayment.LocalPaymentParams
import com.zalrolix.pay.braintreepayments.paypal.PaypalHelper
import com.zalrolix.pay.braintreepayments.paypal.PaypalPaymentParams
import com.zalrolix.pay.braintreepayments.sepa.SEPAPayHelper
import com.zalrolix.pay.braintreepayments.sepa.SEPAPaymentParams
import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureCallback
import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureHelper
import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureParams
import com.zalrolix.pay.braintreepayments.threedsecure.ThreeDSecureRequestCallback
import com.zalrolix.pay.braintreepayments.venmo.VenmoHelper
import com.zalrolix.pay.braintreepayments.venmo.VenmoPaymentParams
import pay.googlepay.GooglePayButtonCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.math.BigDecimal

open class PayHelper(
    activity: BaseActivity,
    btConfigure: BtConfigure,
    private val braintreePayListener: BraintreePayListener
) {
    /**
     * One helper per payment method; each one gets its own client only after handleClientToken has
     * passed it a non-empty token.
     */
    private val googlePayHelper: GooglePayHelper
    private val paypalHelper: PaypalHelper
    private val venmoHelper: VenmoHelper
    val localPaymentHelper: LocalPaymentHelper
    private val cardPayHelper: CardPayHelper
    private val threeDSecureHelper: ThreeDSecureHelper
    private val sepaPayHelper: SEPAPayHelper

    /**
     * Every launchPay coroutine runs here, on the main dispatcher.
     */
    private val scope = MainScope()
    /**
     * Completed once by handleClientToken, and every launch suspends on it until then; a later
     * complete call returns false and changes nothing.
     */
    private val readyDeferred = CompletableDeferred<Unit>()

    /**
     * Fixed to true, so each launch waits for readyDeferred.
     */
    private val waitForInit = true

    init {
        googlePayHelper = GooglePayHelper(activity, braintreePayListener)
        // PayPal and Venmo are the only helpers that also take the return URL and URL scheme from
        // btConfigure.
        paypalHelper = PaypalHelper(
            activity,
            btConfigure.appLinkReturnUrl,
            btConfigure.urlScheme,
            braintreePayListener
        )
        venmoHelper = VenmoHelper(
            activity,
            btConfigure.appLinkReturnUrl,
            btConfigure.urlScheme,
            braintreePayListener
        )
        localPaymentHelper = LocalPaymentHelper(activity, braintreePayListener)
        cardPayHelper = CardPayHelper(activity, braintreePayListener)
        threeDSecureHelper = ThreeDSecureHelper(activity, braintreePayListener)
        sepaPayHelper = SEPAPayHelper(activity, braintreePayListener)
    }

    /**
     * Hands the Braintree client token to every helper, releases the launches waiting in
     * launchPay and tells paymentCallback. Without a token no client is created, so each launch
     * then reports an invalid token to the listener and the Google Pay check answers false.
     */
    fun handleClientToken(clientToken: String?, paymentCallback: PaymentCallback?) {
        if (!clientToken.isNullOrEmpty()) {
            googlePayHelper.handleClientToken(clientToken)
            paypalHelper.handleClientToken(clientToken)
            venmoHelper.handleClientToken(clientToken)
            localPaymentHelper.handleClientToken(clientToken)
            cardPayHelper.handleClientToken(clientToken)
            threeDSecureHelper.handleClientToken(clientToken)
            sepaPayHelper.handleClientToken(clientToken)
        }
        // Completed only after every helper has had the token, so a launch that is released here
        // already finds its client set up.
        readyDeferred.complete(Unit)
        paymentCallback?.onFinish()
    }

    /**
     * Only Google Pay needs a readiness check; for any other method the callback is told that
     * no Google Pay button is to be shown.
     */
    fun isReadyToPay(paymentMethod: PaymentMethod, callback: PayReadyCallBack) {
        if (paymentMethod == PaymentMethod.GOOGLE_PAY) {
            googlePayHelper.isReadyToPay(callback)
        } else {
            callback.showPayButton(false)
        }
    }

    /**
     * The button is configured asynchronously: GooglePayButtonCallback receives the tokenization
     * parameters together with the theme, the type and a corner radius that defaults to 3 dp
     * converted to pixels.
     */
    fun initBtnGooglePay(
        payButton: PayButton,
        buttonTheme: Int = 1,
        buttonType: Int = 6,
        cornerRadius: Int = DeviceUtil.dipToPixels(3f)
    ) {
        // The Google Pay client exists only once a token has been handled; until then the button
        // is hidden instead of configured.
        val googlePayClient = googlePayHelper.client
        if (googlePayClient != null) {
            googlePayClient.getTokenizationParameters(
                GooglePayButtonCallback(
                    googlePayHelper,
                    payButton,
                    buttonTheme,
                    buttonType,
                    cornerRadius
                )
            )
        } else {
            payButton.visibility = View.GONE
        }
    }

    fun launchPay(paymentParams: BasePaymentParams) {
        // Each call starts its own coroutine, so calls made before the token arrives all wait, and
        // then all proceed in the order the main dispatcher resumes them.
        scope.launch {
            try {
                // wait for the client to be ready before calling a launch function
                if (waitForInit) {
                    readyDeferred.await()
                }

                // A BasePaymentParams subtype that is not listed matches no branch and is ignored
                // without any error.
                when (paymentParams) {
                    is GooglePaymentParams -> googlePayHelper.pay(paymentParams)
                    is PaypalPaymentParams -> paypalHelper.pay(paymentParams)
                    is VenmoPaymentParams -> venmoHelper.requestPayment(paymentParams)
                    is CardPaymentParams -> cardPayHelper.pay(paymentParams)
                    is SEPAPaymentParams -> sepaPayHelper.pay(paymentParams)
                    is LocalPaymentParams -> {
                        // Local payment is the only branch that also passes a callback, which it
                        // takes from the params' own listener.
                        val callBack = paymentParams.listener
                        localPaymentHelper.pay(paymentParams, callBack)
                    }
                }
            } catch (e: Exception) {
                braintreePayListener.onError(e)
            }
        }
    }

    fun startThreeDSecure(
        threeDSecureParams: ThreeDSecureParams,
        threeDSecureCallback: ThreeDSecureCallback
    ) {
        val request = ThreeDSecureRequest()
        // The BigDecimal amount is converted to Float before MathUtil formats it for the request.
        request.amount = MathUtil.formatValue2Digits(threeDSecureParams.amount.toFloat())
        request.email = threeDSecureParams.email
        request.mobilePhoneNumber = threeDSecureParams.mobilePhoneNumber
        request.nonce = threeDSecureParams.nonce
        // A missing billing address becomes an empty ThreeDSecurePostalAddress, so the request
        // never holds null here.
        request.billingAddress = threeDSecureParams.billingAddress ?: ThreeDSecurePostalAddress()
        // Without additional information the billing address doubles as shipping address
        request.additionalInformation = threeDSecureParams.additionalInformation
            ?: ThreeDSecureAdditionalInformation().apply {
                shippingAddress = threeDSecureParams.billingAddress ?: ThreeDSecurePostalAddress()
            }
        // Amounts below a positive limit ask for the low value exemption
        if (!TextUtils.isEmpty(threeDSecureParams.lowValueLimit)) {
            try {
                // Example: a limit of "30" with an amount of 25.00 requests LOW_VALUE; an amount
                // of exactly 30 does not, since the test is strict, and a limit of "0" or "-5"
                // never requests it.
                val limit = BigDecimal(threeDSecureParams.lowValueLimit)
                if (limit > BigDecimal.ZERO && threeDSecureParams.amount < limit) {
                    request.requestedExemptionType = ThreeDSecureRequestedExemptionType.LOW_VALUE
                }
            } catch (e: Exception) {
                // an unparsable limit requests no exemption
            }
        }
        val shippingMethod = threeDSecureParams.shippingMethod
        if (!shippingMethod.isNullOrEmpty()) {
            try {
                // The cast is to a nullable type, so a lookup that yields null just assigns null;
                // only a value of some other type ends in the catch.
                request.shippingMethod =
                    ThreeDSecureHelper.shippingMethods[threeDSecureParams.shippingMethod] as ThreeDSecureShippingMethod?
            } catch (e: Exception) {
                // an unknown shipping method is left unset
            }
        }
        // A null flag is not copied, which leaves the request's own default in place.
        val cardAddChallengeRequested = threeDSecureParams.cardAddChallengeRequested
        if (cardAddChallengeRequested != null) {
            request.cardAddChallengeRequested = cardAddChallengeRequested
        }
        val dataOnlyRequested = threeDSecureParams.dataOnlyRequested
        if (dataOnlyRequested != null) {
            request.dataOnlyRequested = dataOnlyRequested
        }
        // The auth request is started with the 3-D Secure helper's activity, and
        // ThreeDSecureRequestCallback passes the result to threeDSecureCallback.
        val threeDSecureClient = threeDSecureHelper.client
        if (threeDSecureClient != null) {
            threeDSecureClient.createPaymentAuthRequest(
                threeDSecureHelper.activity,
                request,
                ThreeDSecureRequestCallback(threeDSecureCallback, threeDSecureHelper)
            )
        } else {
            // Without a client, the helper's onInvalidToken reports the failure, and
            // threeDSecureCallback is not called on this path.
            threeDSecureHelper.onInvalidToken()
        }
    }

    companion object
}
