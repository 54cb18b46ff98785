package com.zalrolix.account

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import org.json.JSONObject

/**
 * The request side of a code sign-in: hands the server's answer (or the transport error, as
 * {"message"}) to the LoginWithAuthCodeCallback and closes the page's progress dialog.
 */
class SignInCallback(
    private val callback: LoginWithAuthCodeCallback,
    private val activity: EmailSentActivity
) : ApiCallback<JSONObject>() {

    override fun onSuccess(data: JSONObject?) {
        callback.onSuccess(data)
    }

    override fun onFailure(errorMsg: String?) {
        callback.onFailure(JSONObject().put("message", errorMsg ?: ""))
    }

    override fun onFinish() {
        activity.dismissProgressDialog()
    }
}
