/*
 * Sign-in listener for manual login that hands the server JSON to Account before continuing the
 * flow. Success finishes login tagged "Manual"; failure shows the failed-login dialog with two
 * SignInOrServiceAction handlers built with 0 and 1.
 */
package com.alnoro.jallator.workflow.pages.home

import android.app.Activity

import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.zalrolix.account.BaseSignInActivity

import org.json.JSONObject

class ManualSignInListener : BaseSignInActivity.SignInListener {
    override fun onSignInSuccess(activity: Activity, json: JSONObject?) {
        Account.processLoginSuccess(json)
        SignInActivity.onLoginSuccess(activity, "Manual", false)
    }

    override fun onSignInFailed(activity: Activity, json: JSONObject?) {
        Account.processLoginFailed(json)
        BaseSignInActivity.showLoginFailedDialog(activity, json,
                SignInOrServiceAction(activity, 0),
                SignInOrServiceAction(activity, 1))
    }

}
