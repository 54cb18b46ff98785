package com.zalrolix.cancelorder

import android.app.Activity
import android.app.AlertDialog
import android.text.TextUtils
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.photoart.R
import org.json.JSONObject

/**
 * The cancel-order flow (v2): the screens store the order, the chosen reason and its detail
 * here, then submitCancelOrder sends the cancel. The app's listener shows the self-service dialog
 * of a refused cancel and sends cancel feedback.
 */
object CancelOrderHelper {

    /** What the app does for the flow. */
    interface CancelListener {
        /** Shows the self-service dialog for a refused cancel of the order (message: the order id). */
        fun showSelfServiceDialog(message: String, self_service_config: JSONObject?)

        /** Sends the feedback text with the screenshot files; the server's answer, or throws. */
        suspend fun submitFeedback(reason: String, screenshots: Set<String>): JSONObject?
    }

    @JvmStatic
    var listener: CancelListener? = null

    /** The order being cancelled. */
    @JvmStatic
    var orderId: String? = null

    /** The chosen reason's code, and the free text the user added to it. */
    @JvmStatic
    var cancelReason: String? = null

    @JvmStatic
    var cancelReasonDetail: String? = null

    /** Extra text sent with cancel feedback (the order's state as the flow saw it). */
    @JvmStatic
    var feedbackInfo: String = ""

    /**
     * Asks the user to confirm the cancel of orderId with the stored reason: confirming sends it
     * (submitCancelOrder), declining only closes the question.
     */
    @JvmStatic
    fun showCancelConfirmAlert(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.CANCEL_ORDER_QUESTION_TITLE)
            .setMessage(R.string.TXT_CANCEL_ORDER_CONFIRM_MESSAGE)
            .setPositiveButton(R.string.TXT_CANCEL_MY_ORDER) { _, _ -> submitCancelOrder(activity) }
            .setNegativeButton(R.string.CANCEL_ORDER_QUESTION_NOT_CANCEL, null)
            .show()
    }

    /**
     * Sends the cancel of orderId with the stored reason (and detail, when given). An accepted
     * cancel closes the screen with RESULT_OK; a refused one goes to the listener's self-service
     * dialog with the server's answer.
     */
    fun submitCancelOrder(activity: Activity) {
        val order = orderId ?: ""
        val params = HashMap<String, String>()
        val sessionKey = AppInfo.getSessionKey()
        if (!TextUtils.isEmpty(sessionKey)) {
            params["_sessionKey"] = sessionKey
        }
        params["orderID"] = order
        params["reason"] = cancelReason ?: ""
        val detail = cancelReasonDetail
        if (!detail.isNullOrEmpty()) {
            params["msg"] = detail
        }
        val call = ApiClient.getService(CancelOrderService::class.java)
            .cancelOrder(ApiClient.getQueryMap("selfservice.cancel_order"), params)
        ApiClient.request(call, object : ApiCallback<JSONObject>() {
            override fun onSuccess(data: JSONObject?) {
                if (data != null && data.optBoolean("result")) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    listener?.showSelfServiceDialog(order, data)
                }
            }

            override fun onFailure(errorMsg: String?) {
                super.onFailure(errorMsg)
                listener?.showSelfServiceDialog(order, null)
            }
        })
    }
}
