/*
 * Handles the response of a 3D Secure nonce request by starting verification, falling back to a
 * plain card payment, or handing the response to the activity's payment handling, and it reports
 * errors.
 */
package com.alnoro.jallator.workflow.pages.payment

import android.text.TextUtils
import android.view.View
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.zalrolix.utils.LoadingHandler
import org.json.JSONObject

/**
 * API callback that starts 3D Secure verification when the returned nonce is available.
 */
internal class PaymentThreeDsCallback(private val activity: PaymentActivity) : JallaTorAPI.APICallBack() {

    /**
     * Errors go to payment handling and are also reported as 3D Secure errors with the error text,
     * which is "null" when the error is null.
     */
    override fun onError(error: JSONObject?) {
        PaymentActivity.handlePaymentResponse(this@PaymentThreeDsCallback.activity, error)
        JallaTorAPI.getsInstance()
        JallaTorAPI.reportThreeDsError("" + error)
    }

    override fun onSuccess(response: JSONObject?) {
        if (response == null) {
            PaymentActivity.handlePaymentResponse(this@PaymentThreeDsCallback.activity, response)
            return
        }
        val threeDSNonce = response.optString("3ds_nonce", "")
        val hasNonce = response.optBoolean("3ds_nonce_available", false)
        if (!TextUtils.isEmpty(threeDSNonce)) {
            // A nonce flagged 3ds_nonce_available starts 3D Secure; a nonce without that flag
            // dismisses the progress dialog, re-enables the pay button, submits the card payment
            // without 3D Secure and reports that the nonce was unavailable.
            if (hasNonce) {
                this@PaymentThreeDsCallback.activity.payHelper
                    .startThreeDSecure(
                        this@PaymentThreeDsCallback.activity.buildThreeDSecureParams(threeDSNonce),
                        PaymentThreeDsSuccessCallback(this@PaymentThreeDsCallback.activity)
                    )
                return
            }
            LoadingHandler.dismissProgress(this@PaymentThreeDsCallback.activity)
            val payButton: View? = this@PaymentThreeDsCallback.activity.creditCardPayButton
            if (payButton != null) {
                payButton.setEnabled(true)
            }
            this@PaymentThreeDsCallback.activity.submitCardPayment()
            JallaTorAPI.getsInstance()
            JallaTorAPI.reportThreeDsError("3D Secure nonce is not available")
            return
        }
        // A response with no nonce goes straight to payment handling.
        PaymentActivity.handlePaymentResponse(this@PaymentThreeDsCallback.activity, response)
    }
}
