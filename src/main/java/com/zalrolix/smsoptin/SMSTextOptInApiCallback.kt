package com.zalrolix.smsoptin

import android.view.View
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import org.json.JSONObject

/**
 * Hears the answer to the SMS opt-in request sent from [overlay]'s submit [button] (disabled while
 * the request runs): when it ends the progress is hidden; a failure enables the button again so the
 * number can be sent once more.
 */
class SMSTextOptInApiCallback(
    private val overlay: SMSTextOptInOverlay,
    private val button: View,
) : ApiCallback<JSONObject>() {

    override fun onSuccess(data: JSONObject?) {
        overlay.binding.failureLayout.visibility = View.GONE
    }

    override fun onFailure(errorMsg: String?) {
        button.isEnabled = true
    }

    override fun onFinish() {
        overlay.binding.progress.visibility = View.GONE
    }
}
