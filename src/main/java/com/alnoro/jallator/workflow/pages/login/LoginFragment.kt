package com.alnoro.jallator.workflow.pages.login

import android.app.Activity
import com.alnoro.jallator.info.Account
import com.zalrolix.account.BaseLoginFragment
import com.zalrolix.account.BaseSignInActivity
import com.zalrolix.account.EmailSentActivity
import org.json.JSONObject

class LoginFragment : BaseLoginFragment() {

    override fun setSignWithTokenListener() {
        //replace the default sign in callback, skip the native save pwd
        // callback for choosing to sign in with password instead
        // Unlike getSignInListener, this path skips askSavePassword and shows a dialog when
        // sign-in fails.
        EmailSentActivity.setSignWithTokenListener({ }, object : BaseSignInActivity.SignInListener {
            override fun onSignInSuccess(activity: Activity, jsonData: JSONObject?) {
                //store account info
                Account.processLoginSuccess(jsonData)

                //common behavior
                SignInActivity.onLoginSuccess(activity)
            }

            // The failure is recorded before the dialog. One dialog action finishes the activity
            // and the other sets RESULT_CANCELED.
            override fun onSignInFailed(activity: Activity, jsonError: JSONObject?) {
                Account.processLoginFailed(jsonError)

                //error alert dialog
                BaseSignInActivity.showLoginFailedDialog(
                    activity,
                    jsonError,
                    { activity.finish() },
                    { activity.setResult(Activity.RESULT_CANCELED) },
                )
            }
        })
    }

    override fun getSignInListener(): BaseSignInActivity.SignInListener {
        return object : BaseSignInActivity.SignInListener {
            override fun onSignInSuccess(activity: Activity, jsonData: JSONObject?) {
                //store account info
                Account.processLoginSuccess(jsonData)

                //popup dialog ask save pwd
                askSavePassword()

                //common behavior
                SignInActivity.onLoginSuccess(activity)
            }

            /**
             * Only records the failure; this listener shows no dialog.
             */
            override fun onSignInFailed(activity: Activity, jsonError: JSONObject?) {
                Account.processLoginFailed(jsonError)
            }
        }
    }

    override fun getAdditionalTrackParams(): Map<String, String>? {
        // Null when the host is not a SignInActivity or the fragment is detached.
        return (activity as? SignInActivity)?.getAdditionalTrackParams()
    }
}
