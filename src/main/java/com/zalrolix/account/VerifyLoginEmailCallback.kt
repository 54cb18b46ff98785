package com.zalrolix.account

import android.app.Activity
import android.widget.Toast
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.utils.LoadingHandler
import org.json.JSONObject

/**
 * Answer of the verification-email request (customer/email_verify) that a login error dialog
 * sends for the account's email (DialogClickHandler action 4): the loading dialog that the
 * request showed closes and the server's "message", or the error, is shown (on the UI thread,
 * whichever thread the answer arrives on).
 */
class VerifyLoginEmailCallback(private val activity: Activity) : ApiCallback<JSONObject?>() {
    override fun onSuccess(data: JSONObject?) = activity.runOnUiThread {
        LoadingHandler.dismissProgress(activity)
        data?.optString("message")?.takeIf { it.isNotEmpty() }?.let {
            SafeToast.makeText(activity, it, Toast.LENGTH_LONG).show()
        }
    }

    override fun onFailure(errorMsg: String?) = activity.runOnUiThread {
        LoadingHandler.dismissProgress(activity)
        if (!errorMsg.isNullOrEmpty()) {
            SafeToast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show()
        }
    }
}
