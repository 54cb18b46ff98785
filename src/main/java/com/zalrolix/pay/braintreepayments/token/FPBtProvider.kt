package com.zalrolix.pay.braintreepayments.token

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.zalrolix.fpa.viewmodel.BtTokenCallback

/**
 * Source of the Braintree client token: asks payment/bt_token and hands the token (or null on a
 * failure) to the callback.
 */
class FPBtProvider {
    companion object {
        @JvmStatic
        fun getBtToken(callback: BtTokenCallback) {
            ApiClient.request(
                ApiClient.getService(FPApiStores::class.java).getBtToken(),
                GetBtTokenCallback(callback)
            )
        }
    }
}
