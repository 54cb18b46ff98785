/*
 * Reacts to an account update request: an error broadcasts a failed update result via Account, and
 * success makes the StartActivity refresh its remaining count.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.info.Account
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import org.json.JSONObject

class AccountUpdateCallback(val activity: StartActivity) : JallaTorAPI.APICallBack() {

    override fun onError(json: JSONObject) {
        Account.broadcastResultOfUpdateAccountInfo(false)
    }

    override fun onSuccess(json: JSONObject?) {
        activity.updateRemainingCount()
    }

}
