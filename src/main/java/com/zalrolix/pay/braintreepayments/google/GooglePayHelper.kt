/*
 * Runs Google Pay through Braintree. handleClientToken creates the client; until then client is
 * null and pay reports an invalid token. The launcher is created with the helper, since it must
 * be registered with the activity before the activity starts. Results go to the listener through
 * GooglePayCallbackHandler.
 */
package com.zalrolix.pay.braintreepayments.google

import com.braintreepayments.api.googlepay.GooglePayClient
import com.braintreepayments.api.googlepay.GooglePayLauncher
import com.braintreepayments.api.googlepay.GooglePayReadinessResult
import com.braintreepayments.api.googlepay.GooglePayRequest
import com.braintreepayments.api.googlepay.GooglePayTotalPriceStatus
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.pay.braintreepayments.BasePayHelper
import com.zalrolix.pay.braintreepayments.BraintreePayListener
import com.zalrolix.pay.braintreepayments.PayReadyCallBack
import org.json.JSONArray
import org.json.JSONObject
import pay.googlepay.GooglePayCallbackHandler
import java.math.BigDecimal
import java.math.RoundingMode

class GooglePayHelper(activity: BaseActivity, braintreePayListener: BraintreePayListener) :
    BasePayHelper(activity, braintreePayListener) {

    var client: GooglePayClient? = null
        private set
    val googlePayLauncher = GooglePayLauncher(activity, GooglePayCallbackHandler(this))

    override fun handleClientToken(clientToken: String) {
        client = GooglePayClient(activity, clientToken)
    }

    /** Without a client the Google Pay button is not offered. */
    fun isReadyToPay(callback: PayReadyCallBack) {
        val client = client
        if (client == null) {
            callback.showPayButton(false)
            return
        }
        client.isReadyToPay(activity) { result ->
            callback.showPayButton(result is GooglePayReadinessResult.ReadyToPay)
        }
    }

    /** The amount is the final total, rounded half up to two decimals ("12.50"). */
    fun pay(params: GooglePaymentParams) {
        val client = client
        if (client == null) {
            handleMissingClient()
            return
        }
        val amount = (params.amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toString()
        val request = GooglePayRequest(
            params.currencyCode ?: "",
            amount,
            GooglePayTotalPriceStatus.TOTAL_PRICE_STATUS_FINAL
        )
        client.createPaymentAuthRequest(request, GooglePayCallbackHandler(this))
    }

    fun handleMissingClient() {
        onInvalidToken()
    }

    /**
     * The CARD payment method of a Google Pay request, as the PayButton takes it: both auth
     * methods and the card networks the merchant accepts (WalletConstants ids; unknown ids are
     * left out).
     */
    fun allowedPaymentMethods(cardNetworks: Collection<Int>): JSONObject {
        val networks = JSONArray()
        for (network in cardNetworks) {
            CARD_NETWORK_NAMES[network]?.let { networks.put(it) }
        }
        val parameters = JSONObject()
            .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
            .put("allowedCardNetworks", networks)
        return JSONObject()
            .put("type", "CARD")
            .put("parameters", parameters)
    }

    companion object {
        // WalletConstants.CARD_NETWORK_* ids and the names Google Pay's JSON uses for them
        private val CARD_NETWORK_NAMES = mapOf(
            1 to "AMEX",
            2 to "DISCOVER",
            3 to "JCB",
            4 to "MASTERCARD",
            5 to "VISA",
            6 to "INTERAC"
        )
    }
}
