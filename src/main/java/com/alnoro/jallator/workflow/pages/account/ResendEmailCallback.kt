package com.alnoro.jallator.workflow.pages.account

import com.alnoro.jallator.info.Account
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import org.json.JSONObject

/**
 * Answer to the account page's "resend verification email": the progress dialog closes and the
 * server's message is shown; a success also refreshes the account and the page's buttons.
 */
class ResendEmailCallback(
    private val fragment: ChangePasswordFragment
) : JallaTorAPI.APICallBack() {

    override fun onSuccess(json: JSONObject) {
        fragment.updateDialogDismiss()
        Account.updateAccountInfo(json)
        Account.saveAccountInfo(json)
        val message = json.optString("message")
        if (message.isNotEmpty()) {
            fragment.showAlertDialog(json.optString("title"), message, false)
        }
        fragment.refreshButtonStates()
    }

    override fun onError(json: JSONObject?) {
        fragment.updateDialogDismiss()
        val message = json?.optString("message")
        if (!message.isNullOrEmpty()) {
            fragment.showAlertDialog(json.optString("title"), message, false)
        }
    }
}
