/*
 * Drives Facebook sign-in. Construction registers LoginResultCallback on this instance's
 * callbackManager and refreshes any current token. startLogin then fetches the profile at once
 * when the token is usable, or else opens the login asking for email and user_photos.
 * fetchUserInfo sends a Graph /me request answered in UserInfoCallback. Callers set signInActivity
 * and faceBookCallback, which the callbacks read.
 */
package com.alnoro.jallator.workflow.pages.account

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import android.os.Bundle
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import org.json.JSONObject

class LoginByFaceBook() {

    var signInActivity: SignInActivity? = null
    private var requestActivity: SignInActivity? = null
    var faceBookCallback: InitFaceBookLoginCallback? = null
    var userInfo: JSONObject? = null
    private var retryCount = 0

    private val readPermissions = mutableListOf("email", "user_photos")
    /**
     * Login results reach LoginResultCallback only when the host activity forwards its activity
     * results to this manager.
     */
    val callbackManager = CallbackManager.Factory.create()

    interface FBBindListener {
        fun onBindResult(isUnableToSignIn: Boolean, userFirstName: String?, userLastName: String?, userId: String?, obj: JSONObject?)
    }

    init {
        LoginManager.getInstance().registerCallback(callbackManager, LoginResultCallback(this))
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.refreshCurrentAccessTokenAsync()
        }
    }

    fun startLogin(activity: SignInActivity)
    {
        requestActivity = activity
        val accessToken = AccessToken.getCurrentAccessToken()
        // A token is usable when it is present, holds the email permission and is not expired, and
        // any other token goes through the login screen again.
        val isLoggedIn = accessToken != null && accessToken.permissions.contains("email") && !accessToken.isExpired

        if (isLoggedIn) {
            // If the user is already logged in to Facebook
            this?.fetchUserInfo()
        }
        else {
            var loginManager = LoginManager.getInstance()
            loginManager.logInWithReadPermissions(activity, readPermissions)
        }

    }
	fun fetchUserInfo() {
        var accessToken = AccessToken.getCurrentAccessToken()
        // Shows loading on the bind callback's activity, if a callback is set, before the
        // asynchronous request starts.
        faceBookCallback?.let { it.activity.showLoading() }
        val request = GraphRequest.newMeRequest(
                accessToken, UserInfoCallback(this,accessToken))
        val bundle = Bundle()
        bundle.putString("fields", "id,name,first_name,last_name, email");
        request.parameters = bundle
        request.executeAsync()
    }

    fun requestPermissionAgain() {
        // Does nothing until startLogin has recorded an activity.
        if (requestActivity != null) {
            LoginManager.getInstance().logInWithReadPermissions(requestActivity!!, readPermissions)
        }
    }
}
