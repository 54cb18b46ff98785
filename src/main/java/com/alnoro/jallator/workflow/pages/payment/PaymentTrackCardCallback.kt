package com.alnoro.jallator.workflow.pages.payment

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.a_2
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import org.json.JSONObject

/**
 * API callback that logs the result of credit card tracking.
 */
internal class PaymentTrackCardCallback : JallaTorAPI.APICallBack() {

    /**
     * Both outcomes pass only the response text, empty for null, with trackCreditCard to a_2.w.
     * Nothing else changes.
     */
    override fun onError(jSONObject: JSONObject?) {
        a_2.w(StringBuilder("onFailed: "), jSONObject?.toString() ?: "", "trackCreditCard")
    }

    override fun onSuccess(jSONObject: JSONObject?) {
        a_2.w(StringBuilder("onSuccess: "), jSONObject?.toString() ?: "", "trackCreditCard")
    }
}
