package com.alnoro.jallator.workflow.pages.login

import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.zalrolix.photoart.R
import org.json.JSONObject

/**
 * Runs on the main thread after a sign-up that signed the user in. An answer with a
 * "ref_invite_code" and both an "invite_code_title" and an "invite_code_message" shows them in a
 * dialog first; the page after login opens when the dialog goes away, or at once otherwise. A
 * detached fragment does nothing.
 */
class SignUpInviteCodeRunnable(
    private val json: JSONObject?,
    private val fragment: SignupFragment
) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        if (json != null && !TextUtils.isEmpty(json.optString("ref_invite_code"))) {
            val title = json.optString("invite_code_title")
            val message = json.optString("invite_code_message")
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setOnDismissListener { SignInActivity.jumpAfterLogin(activity) }
                    .setPositiveButton(fragment.resources.getString(R.string.TXT_OK)) { dialog, _ -> dialog.dismiss() }
                    .create().show()
                return
            }
        }
        SignInActivity.jumpAfterLogin(activity)
    }
}
