/*
 * Routes a payment response: a non-empty 3ds_nonce starts 3D Secure with parameters built from it
 * and a success callback that marks the activity verified; otherwise the response, including
 * errors, goes to the activity's payment response handling.
 */
package com.alnoro.jallator.workflow.pages.payment

import android.text.TextUtils
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import org.json.JSONObject

/**
 * API callback that starts 3D Secure verification when a nonce is returned.
 */
internal class PaymentNonceCallback(private val activity: PaymentActivity) : JallaTorAPI.APICallBack() {

    override fun onError(json: JSONObject?) {
        PaymentActivity.handlePaymentResponse(this@PaymentNonceCallback.activity, json)
    }

    override fun onSuccess(json: JSONObject) {
        // optString gives an empty string when the key is absent, which counts as no nonce.
        val threeDSNonce = json.optString("3ds_nonce")
        if (!TextUtils.isEmpty(threeDSNonce)) {
            this@PaymentNonceCallback.activity.payHelper
                .startThreeDSecure(
                    this@PaymentNonceCallback.activity.buildThreeDSecureParams(threeDSNonce),
                    PaymentThreeDsSuccessCallback(this@PaymentNonceCallback.activity)
                )
        } else {
            PaymentActivity.handlePaymentResponse(this@PaymentNonceCallback.activity, json)
        }
    }
}
