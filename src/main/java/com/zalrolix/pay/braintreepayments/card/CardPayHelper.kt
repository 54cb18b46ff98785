/*
 * Tokenizes a typed card through Braintree (braintree card 4.49.1, the same client the add-payment
 * screen uses). handleClientToken creates the client; until then pay reports an invalid token.
 * The nonce or the error goes to the listener.
 */
package com.zalrolix.pay.braintreepayments.card

import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.pay.braintreepayments.BasePayHelper
import com.zalrolix.pay.braintreepayments.BraintreePayListener
import com.zalrolix.pay.exception.BasePayException

class CardPayHelper(activity: BaseActivity, braintreePayListener: BraintreePayListener) :
    BasePayHelper(activity, braintreePayListener) {

    private var cardClient: CardClient? = null

    override fun handleClientToken(clientToken: String) {
        cardClient = CardClient(BraintreeClient(activity, clientToken))
    }

    /** expirationDate is "month/year" as the expiry picker shows it; a missing CVV is not sent. */
    fun pay(params: CardPaymentParams) {
        val cardClient = cardClient
        if (cardClient == null) {
            onInvalidToken()
            return
        }
        val card = Card()
        card.number = params.cardNumber
        card.expirationDate = params.expirationDate
        if (!params.cvv.isNullOrEmpty()) {
            card.cvv = params.cvv
        }
        cardClient.tokenize(card) { cardNonce, error ->
            if (cardNonce != null) {
                braintreePayListener.onPaymentMethodNonceReceived(cardNonce)
            } else {
                braintreePayListener.onError(error ?: BasePayException(null, "card tokenization failed"))
            }
        }
    }
}
