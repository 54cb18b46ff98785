package com.zalrolix.account

import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import org.json.JSONObject

/**
 * The end of a code sign-in on the e-mail sent page: an answer with "result" true goes to the
 * sign-in listener as a success; anything else marks the code fields wrong and goes to the
 * listener as a failure.
 */
class LoginWithAuthCodeCallback(private val activity: EmailSentActivity) {

    fun onSuccess(json: JSONObject?) {
        if (JSONUtil.optBoolean(json, "result", false)) {
            EmailSentActivity.signInListener?.onSignInSuccess(activity, json)
        } else {
            onFailure(json)
        }
    }

    fun onFailure(json: JSONObject?) {
        if (activity.isFinishing) {
            return
        }
        activity.showErrorState()
        EmailSentActivity.signInListener?.onSignInFailed(activity, json)
    }
}
