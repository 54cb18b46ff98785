package com.alnoro.jallator.workflow.pages.account

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * Result of the Facebook SDK login started by LoginByFaceBook: a granted email permission goes on
 * to the profile fetch, a declined one asks again; an error reports the sign-in as impossible.
 */
class LoginResultCallback(private val owner: LoginByFaceBook) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        if (!result.accessToken.permissions.contains("email")) {
            owner.requestPermissionAgain()
            return
        }
        owner.fetchUserInfo()
    }

    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        error.printStackTrace()
        owner.faceBookCallback?.onBindResult(true, null, null, null, null)
    }
}
