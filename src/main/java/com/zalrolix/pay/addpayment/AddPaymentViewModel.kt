package com.zalrolix.pay.addpayment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import org.json.JSONObject

/**
 * Adds a card to the signed-in account: the app server's Braintree client token lets Braintree
 * turn the typed card into a nonce, which the server vaults (prints.vault_credit_card). The
 * account's new card is then published on paymentResult; a failure publishes its message on
 * errorMessage.
 */
class AddPaymentViewModel : ViewModel() {

    val paymentResult = MutableLiveData<AddPaymentInfo>()

    val errorMessage = MutableLiveData<String?>()

    val isLoading = MutableLiveData(false)

    fun addCard(context: Context, card: Card) {
        val appContext = context.applicationContext
        isLoading.value = true
        ApiClient.request(
            ApiClient.getService(FPApiStores::class.java).getBtToken(),
            object : ApiCallback<JSONObject>() {
                override fun onSuccess(data: JSONObject?) {
                    val token = data?.optString("token").orEmpty()
                    if (token.isEmpty()) {
                        fail(data?.optString("message"))
                        return
                    }
                    CardClient(BraintreeClient(appContext, token)).tokenize(card) { nonce, error ->
                        if (nonce == null) {
                            fail(error?.message)
                        } else {
                            vault(nonce.string, card)
                        }
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    fail(errorMsg)
                }
            })
    }

    private fun vault(nonce: String, card: Card) {
        val params = HashMap<String, String>()
        JallaTorAPI.addSessionKeyIfHave(params)
        params["payment_nonce"] = nonce
        JallaTorAPI.post(object : JallaTorAPI.APICallBack() {
            override fun onSuccess(result: JSONObject) {
                Account.updateAccountInfo(result)
                Account.saveAccountInfo(result)
                isLoading.postValue(false)
                // The account answer names the vaulted card; without it the typed number stands in.
                val number = Account.cCNumber ?: card.number
                paymentResult.postValue(
                    AddPaymentInfo(
                        Account.cCCountry, Account.rechargeAgreementId, Account.billingZipCode,
                        number, nonce, Account.cardType, number.isNullOrEmpty()
                    )
                )
            }

            override fun onError(result: JSONObject?) {
                fail(result?.optString("message"))
            }
        }, JallaTorAPI.getMethodNameQueryMap(Preference.urlVaultCreditCard()), params)
    }

    private fun fail(message: String?) {
        isLoading.postValue(false)
        errorMessage.postValue(message)
    }
}
