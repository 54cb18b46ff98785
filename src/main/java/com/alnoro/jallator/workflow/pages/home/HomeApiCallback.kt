/*
 * Callback that ignores every outcome: failure, finish and success all have empty bodies.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import org.json.JSONObject

class HomeApiCallback : ApiCallback<JSONObject>() {
    override fun onFailure(errorInfo: String) {
    }

    override fun onFinish() {
    }

    override fun onSuccess(json: JSONObject) {

    }
}
