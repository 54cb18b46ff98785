package com.zalrolix.fp.commonbusiness

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper
import com.zalrolix.fplib.tools.ToastUtil
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.AccountPageDeleteAccountCancelButtonTappedEvent
import com.zalrolix.tracklib.AccountPageDeleteAccountContinueButtonTappedEvent
import com.zalrolix.tracklib.SettingsPageDeleteAccountCancelButtonTappedEvent
import com.zalrolix.tracklib.SettingsPageDeleteAccountContinueButtonTappedEvent
import com.zalrolix.tracklib.TrackEventManager
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Deleting the signed-in account: a first dialog tells what deletion means, a second one asks for
 * the final confirmation, then the server deletes the account and the caller's callback hears the
 * result. The settings page and the account page start it; From tells which one (for tracking).
 */
object DeleteAccountManager {

    enum class From {
        SettingsPage,
        AccountPage
    }

    interface DeleteAccountCallBack {
        fun onDeleteSuccess()

        fun onDeleteFailure(message: String)
    }

    /** The account call of the app server (session_key and the common parameters in the form). */
    interface DeleteAccountService {
        @FormUrlEncoded
        @POST("customer/delete_account")
        fun deleteAccount(@FieldMap params: Map<String, String>): Call<JSONObject>
    }

    /** Shows the first dialog; "Continue" leads to the confirmation, "Cancel" ends the flow. */
    @JvmStatic
    fun startDeleteAccount(activity: Activity, from: From, callback: DeleteAccountCallBack?) {
        if (activity.isFinishing) {
            return
        }
        val title = activity.getString(R.string.TXT_DELETE_ACCOUNT)
        val message = activity.getString(R.string.TXT_DELETE_ACCOUNT_WARN)
        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.TXT_CANCEL) { dialog, _ ->
                dialog.dismiss()
                if (from == From.AccountPage) {
                    TrackEventManager.track(AccountPageDeleteAccountCancelButtonTappedEvent())
                } else {
                    TrackEventManager.track(SettingsPageDeleteAccountCancelButtonTappedEvent())
                }
            }
            .setPositiveButton(R.string.TXT_CONTINUE) { dialog, _ ->
                confirmDeleteAccount(activity, from, callback, dialog)
            }
            .create()
            .show()
        AmplitudePlanEventHelper.alertDisplayed(title, message, "Warning")
    }

    /** The second dialog: "Delete" sends the deletion to the server. */
    private fun confirmDeleteAccount(
        activity: Activity,
        from: From,
        callback: DeleteAccountCallBack?,
        firstDialog: DialogInterface
    ) {
        if (!activity.isFinishing) {
            val title = activity.getString(R.string.TXT_DELETE_ACCOUNT_PERMANENTLY)
            val message = activity.getString(R.string.TXT_DELETE_ACCOUNT_PERMANENTLY_WARN)
            val dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.TXT_CANCEL) { cancelDialog, _ -> cancelDialog.dismiss() }
                .setPositiveButton(R.string.TXT_DELETE_ACCOUNT) { _, _ -> deleteAccount(activity, callback) }
                .create()
            dialog.show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(activity.resources.getColor(R.color.colorRed, null))
            AmplitudePlanEventHelper.alertDisplayed(title, message, "Warning")
        }
        firstDialog.dismiss()
        if (from == From.AccountPage) {
            TrackEventManager.track(AccountPageDeleteAccountContinueButtonTappedEvent())
        } else {
            TrackEventManager.track(SettingsPageDeleteAccountContinueButtonTappedEvent())
        }
    }

    /**
     * Asks the server to delete the signed-in account. The answer's "result" decides: true is a
     * success, otherwise its "message" (or the transport error) goes to onDeleteFailure.
     */
    @JvmStatic
    fun deleteAccount(activity: Activity?, callback: DeleteAccountCallBack?) {
        val params: Map<String, String> = ApiClient.getQueryMap("customer.delete_account")
        ApiClient.request(
            ApiClient.getService(DeleteAccountService::class.java).deleteAccount(params),
            object : ApiCallback<JSONObject?>() {
                override fun onSuccess(data: JSONObject?) {
                    if (data != null && data.optBoolean("result", false)) {
                        callback?.onDeleteSuccess()
                    } else {
                        callback?.onDeleteFailure(data?.optString("message").orEmpty())
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    callback?.onDeleteFailure(errorMsg.orEmpty())
                }
            })
    }

    /** After a deletion: tells the user the account is gone. */
    @JvmStatic
    fun handleDeleteSuccess(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        ToastUtil.showShort(activity, R.string.TXT_DELETE_ACCOUNT_SUCCESS)
    }

    /** A failed deletion: the server's message, or the generic server error when there is none. */
    @JvmStatic
    fun handleDeleteFailure(activity: Activity?, message: String?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.TXT_DELETE_ACCOUNT)
            .setMessage(
                if (message.isNullOrEmpty()) activity.getString(R.string.DLG_TEXT_JALLATOR_SERVER_ERROR) else message
            )
            .setPositiveButton(R.string.TXT_OK) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
