/*
 * Closes the fragment's progress dialog when an API call finishes. If the response carries a
 * message, it is shown with its title in an alert. Success and error take the same steps, and both
 * pass false as the last argument to showAlertDialog.
 */
package com.alnoro.jallator.workflow.pages.account

import android.text.TextUtils
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import org.json.JSONObject

/**
 * Callback that shows the server's title and message after an API call
 */
class PasswordChangeCallback(
    private val fragment: ChangePasswordFragment
) : JallaTorAPI.APICallBack() {
    
    override fun onError(json: JSONObject) {
        fragment.updateDialogDismiss()
        val message = json.optString("message")
        // When the message is missing or empty, no alert appears and only the progress dialog is
        // dismissed.
        if (!TextUtils.isEmpty(message)) {
            fragment.showAlertDialog(
                json.optString("title"),
                message,
                false
            )
        }
    }
    
    override fun onSuccess(json: JSONObject) {
        fragment.updateDialogDismiss()
        var message = json.optString("message")
        if (!TextUtils.isEmpty(message)) {
            fragment.showAlertDialog(
                json.optString("title"),
                message,
                false
            )
        }
    }
}
