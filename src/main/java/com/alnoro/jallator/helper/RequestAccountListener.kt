package com.alnoro.jallator.helper

import com.alnoro.jallator.utilities.networking.JallaTorAPI
import org.json.JSONObject

/**
 * Callback of an account update (Account.requestUpdate) that goes on with the next step once the
 * update has answered, whether it succeeded or not: the account is only refreshed, so a failure
 * does not stop the step.
 */
class RequestAccountListener(private val next: Runnable?) : JallaTorAPI.APICallBack() {
    override fun onSuccess(result: JSONObject?) {
        next?.run()
    }

    override fun onError(result: JSONObject?) {
        next?.run()
    }
}
