package com.alnoro.jallator.workflow.pages.payment

import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.tools.Log
import org.json.JSONObject

/**
 * API callback that logs the result of credit card tracking.
 */
internal class PaymentTrackCardFallbackCallback : JallaTorAPI.APICallBack() {

    /**
     * Both outcomes only log the response text, empty for null, under the tag trackCreditCard.
     * Nothing else changes.
     */
    override fun onError(error: JSONObject?) {
        Log.d("trackCreditCard", "onFailed: " + (error?.toString() ?: ""))
    }

    override fun onSuccess(response: JSONObject?) {
        Log.d("trackCreditCard", "onSuccess: " + (response?.toString() ?: ""))
    }
}
