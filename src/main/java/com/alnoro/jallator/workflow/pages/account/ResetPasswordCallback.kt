/*
 * Handles the answer to a password-reset request. Both paths first dismiss and clear the
 * activity's progress dialog while the activity is alive. Success toasts the server message, goes
 * back and finishes the activity, and failure shows an ErrorDialogFragment.
 */
package com.alnoro.jallator.workflow.pages.account

import android.widget.Toast
import com.alnoro.jallator.info.Account
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.photoart.R
import org.json.JSONObject

class ResetPasswordCallback(private val activity: ForgetPasswordActivity): Account.AccountAPICallback {
	override fun onSuccess(json: JSONObject?) {
		try {
			if (!activity.isFinishing && !activity.isDestroyed) {
				val p = activity.progressDialog
				if (p != null && p.isShowing) {
					p.dismiss()
					activity.progressDialog = null
				}
			}
			val alertView = SafeToast.makeText(activity, json?.optString("message"), Toast.LENGTH_LONG)
			alertView.show()

			// Go back to the previous page
			activity.onBackPressedV2()
			activity.finish()
		} catch (e: Exception) {
			LoggerUtil.logException(e)
			Log.e("error", "onSuccess: " + e.message)
		}
	}

	override fun onFailure(obj: JSONObject?) {
		if (!activity.isFinishing && !activity.isDestroyed) {
			val p = activity.progressDialog
			if (p != null && p.isShowing) {
				p.dismiss()
				activity.progressDialog = null
			}
		}
		var title = obj?.optString("title")
		// A null response or an empty title falls back to the email-not-found text.
		let {
			if (title.isNullOrEmpty()) {
				title = activity.getString(R.string.TXT_EMAIL_NOT_FOUND)
			}
		}

		// No dialog appears when the message is missing or empty, even though the progress dialog
		// has already been dismissed.
		val message: String? = obj?.optString("message")
		// Show the error
		if (message != null && message.isNotEmpty()) {
			ErrorDialogFragment.create(title, message)
					.showDialogSafely(activity.getSupportFragmentManager(), "ErrorDialogFragment")
		}
	}
}
