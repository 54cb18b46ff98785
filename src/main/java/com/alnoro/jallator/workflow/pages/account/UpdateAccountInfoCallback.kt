/*
 * Completes an account info update for a ChangePasswordFragment. Both outcomes dismiss the
 * progress dialog and reset the shared ChangePasswordFragment.changingUserInfo flag. On success
 * the response is applied to Account and saved, a message is shown, the password fields are
 * cleared and the button states are refreshed.
 */
package com.alnoro.jallator.workflow.pages.account

import android.text.TextUtils
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.photoart.R
import org.json.JSONObject

/**
 * Callback for account info update API call
 */
class UpdateAccountInfoCallback(
    private val fragment: ChangePasswordFragment
) : JallaTorAPI.APICallBack() {
    
    override fun onError(json: JSONObject?) {
        fragment.updateDialogDismiss()
        // json may be null here, in which case message is null and no alert is shown.
        val message = json?.optString("message")
        if (!message.isNullOrEmpty()) {
            fragment.showAlertDialog(
                json?.optString("title"),
                message,
                false
            )
        }
        ChangePasswordFragment.changingUserInfo = false
    }
    
    override fun onSuccess(json: JSONObject) {
        fragment.updateDialogDismiss()
        var message = json.optString("message")
        // A missing message falls back to a localized default, so the check below skips the alert
        // only if that string is empty too. This alert passes true as its last argument, while the
        // error path passes false.
        if (TextUtils.isEmpty(message)) {
            message = Localize.getString(R.string.TXT_UPDAATED_USER_PASSWORD)
        }
        Account.updateAccountInfo(json)
        Account.saveAccountInfo(json)
        if (!TextUtils.isEmpty(message)) {
            fragment.showAlertDialog(
                json.optString("title"),
                message,
                true
            )
        }
        // A failure while clearing the fields is only logged, so the button refresh and the flag
        // reset still run.
        try {
            fragment.clearPasswordFields()
        } catch (exception: Exception) {
            LoggerUtil.logException("Exception", exception)
        }
        fragment.refreshButtonStates()
        ChangePasswordFragment.changingUserInfo = false
    }
}
