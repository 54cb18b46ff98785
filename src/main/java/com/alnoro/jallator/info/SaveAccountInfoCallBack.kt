/*
 * Stores a successful account response as Account.accountInfo and persists it, carrying the
 * current session key into a response that omits one; errors only record the failure message
 * through Account.updateFailMessage.
 */
package com.alnoro.jallator.info

import android.text.TextUtils

import com.alnoro.jallator.utilities.networking.JallaTorAPI

import org.json.JSONException
import org.json.JSONObject

internal class SaveAccountInfoCallBack internal constructor() : JallaTorAPI.APICallBack() {
    override fun onSuccess(json: JSONObject?) {
        try {
            if (TextUtils.isEmpty(json?.optString("sessionKey")) && !TextUtils.isEmpty(
                    Account.sessionKey
                )
            ) {
                json!!.put("sessionKey", Account.sessionKey)
            }
            Account.accountInfo = json
            Account.saveAccountInfo(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onError(json: JSONObject?) {
        Account.updateFailMessage(json)
    }
}
