/*
 * Serves as the callback for the cancel-order helper. It shows self-service dialogs on the current
 * activity and sends order-problem feedback, with screenshots, through the API. Because the object
 * is a singleton, mode and lastItem keep their values across screens, and mode is passed into
 * every self-service dialog.
 */
package com.alnoro.jallator.workflow.pages.cancelorder

import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.SelfServiceUtil
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.cancelorder.CancelOrderHelper
import com.zalrolix.order.Item
import java.io.File
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

object CancelOrderListenerManager : CancelOrderHelper.CancelListener {

    var mode = "normal"
    var lastItem: Item? = null
    override fun showSelfServiceDialog(message: String, self_service_config: JSONObject?) {
        val activity = AppInfo.getThisActivity()
        // The dialog appears only when the current activity is a BaseActivity; otherwise the
        // message is silently dropped.
        if (activity != null && activity is BaseActivity) {
            SelfServiceUtil.instance.processErrorMessage(activity, self_service_config, message, 2, mode)
        }
    }

    override suspend fun submitFeedback(reason: String, screenshots: Set<String>): JSONObject? {
        // The coroutine stays suspended until one of the API callbacks resumes it, and it never
        // resumes if neither callback fires.
        return suspendCoroutine { continuation ->
            val snapshot_url = ""
            val orderNo = Account.getLastOrderNo()
            val os = DeviceUtil.getReadableOsInfo()
            val name = Account.accountFirstName + " " + Account.accountLastName
            val email = Account.getEmail()
            // Each path becomes an attachment keyed by its index and file name; for example,
            // /x/shot.png at index 0 becomes feedback_att_0_shot.png. The index keeps keys
            // distinct when two files share a name.
            val files = screenshots.mapIndexed { index, file -> "feedback_att_" + index + "_" + File(file).name to file }
                .toMap()

            JallaTorAPI.getsInstance().createFeedback(name, email, reason,
                "Order Problem",
                "High",
                orderNo,
                os,
                CancelOrderHelper.feedbackInfo,
                snapshot_url,
                "ss_cancel_snapshot",
                HashMap(files),
                object : JallaTorAPI.APICallBack() {
                    // The JSON may be null, which matches the nullable return type.
                    override fun onSuccess(json: JSONObject?) {
                        continuation.resume(json)
                    }

                    override fun onError(json: JSONObject?) {
                        // Failure is thrown to the caller, with the error JSON text as the
                        // message, or a null message when no JSON came back.
                        continuation.resumeWithException(Exception(json?.toString()))
                    }
                })
        }
    }
}
