package com.zalrolix.account

import android.widget.Toast
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import org.json.JSONObject

/**
 * Answer of the reset-password request of ForgetPasswordActivity: the progress dialog closes, the
 * server's "message" is shown, and when its "result" is true the screen closes (on the UI thread,
 * whichever thread the answer arrives on).
 */
class ResetPasswordCallback(private val activity: ForgetPasswordActivity) : ApiCallback<JSONObject?>() {
    override fun onSuccess(data: JSONObject?) = activity.runOnUiThread {
        activity.updateDialogDismiss()
        data?.optString("message")?.takeIf { it.isNotEmpty() }?.let {
            SafeToast.makeText(activity, it, Toast.LENGTH_LONG).show()
        }
        if (JSONUtil.optBoolean(data, "result", false)) {
            activity.onBackPressedV2()
        }
    }

    override fun onFailure(errorMsg: String?) = activity.runOnUiThread {
        activity.updateDialogDismiss()
        if (!errorMsg.isNullOrEmpty()) {
            SafeToast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show()
        }
    }
}
