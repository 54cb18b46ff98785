/*
 * Turns the token API response into the callback's value: the parsed token string on success, or
 * null when the request fails or the JSON does not parse.
 */
package com.zalrolix.pay.braintreepayments.token

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.zalrolix.fpa.viewmodel.BtTokenCallback
import org.json.JSONObject

class GetBtTokenCallback(private val callback: BtTokenCallback) : ApiCallback<JSONObject>() {

    override fun onFailure(reason: String?) {
        callback.invoke(null);
    }

    override fun onFinish() {
    }

    override fun onSuccess(model: JSONObject) {
        // runCatching absorbs parse errors, so they reach the callback as null.
        val token = runCatching {
            GSONUtil.getGsonInstance().fromJson(model.toString(), BtToken::class.java);
        }.getOrNull();

        callback.invoke(token?.btToken);
    }
}
