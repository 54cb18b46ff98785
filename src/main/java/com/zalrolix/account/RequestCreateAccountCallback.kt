/*
 * Relays the create-account request's result to the fragment's callback. An exception thrown
 * while handling success is logged instead of propagating, while finish and failure are passed
 * through unchanged.
 */
package com.zalrolix.account

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import org.json.JSONObject

class RequestCreateAccountCallback(private val fragment: BaseSignUpFragment) :
    ApiCallback<JSONObject?>() {
    override fun onSuccess(data: JSONObject?) {
        try {
            fragment.callback.onSuccess(data)
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
    }

    override fun onFinish() {
        fragment.callback.onFinish()
    }

    override fun onFailure(msg: String?) {
        fragment.callback.onFailure(msg)
    }
}
