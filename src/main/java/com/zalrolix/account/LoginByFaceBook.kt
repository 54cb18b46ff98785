/*
 * Runs a Facebook Login flow and hands the resulting profile to a FaceBookSignInBindListener.
 * Construction registers a FacebookLoginCallback on a new CallbackManager, which is exposed so the
 * host activity can pass login results back to it. startLogin reuses a current token that has the
 * email permission and has not expired; otherwise it opens the SDK login with readPermissions.
 * Both paths end in requestUserInfo, whose Graph "me" callback stores userInfo, uploads any email
 * to the server and calls fbListener. Failures show an alert on context, so context and fbListener
 * must be set before login starts.
 */
package com.zalrolix.account

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.zalrolix.photoart.R
import org.json.JSONObject

class LoginByFaceBook {

    interface FaceBookSignInBindListener {
        fun onSignInSuccess(
            isNew: Boolean,
            userID: String,
            email: String,
            facebookID: String,
            userInfo: JSONObject,
        )

        fun onSignInFailure(code: String, title: String, message: String, phoneNumber: String)
    }

    /**
     * Used both for the first login and for asking again when the email permission was declined.
     */
    private val readPermissions: List<String>
    val callbackManager: CallbackManager
    var fbListener: FaceBookSignInBindListener? = null
    var context: BaseSignInActivity? = null

    init {
        readPermissions = mutableListOf("email", "user_photos")
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(this))

        // Only starts an asynchronous refresh when a token already exists.
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null) {
            AccessToken.refreshCurrentAccessTokenAsync()
        }
    }

    /**
     * Set by startLogin; requestPermissionAgain needs it to reopen the login screen.
     */
    private var pendingActivity: BaseSignInActivity? = null

    fun startLogin(activity: BaseSignInActivity) {
        pendingActivity = activity
        val accessToken = AccessToken.getCurrentAccessToken()
        // The token is reused only if it exists, includes the email permission and has not
        // expired; any other case goes through the SDK login.
        if (accessToken != null &&
            accessToken.permissions.contains("email") &&
            !accessToken.isExpired
        ) {
            requestUserInfo()
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, readPermissions)
        }
    }

    fun requestUserInfo() {
        val accessToken = AccessToken.getCurrentAccessToken()
        // The loading indicator is shown on context only when a listener is set.
        if (fbListener != null) {
            context?.showLoading()
        }

        val request = GraphRequest.newMeRequest(
            accessToken,
            SendUserInfoCallback(this, accessToken),
        )

        val parameters = Bundle()
        // These fields determine which keys the Graph callback can read, including "email".
        parameters.putString("fields", "id,name,first_name,last_name, email")
        request.parameters = parameters
        request.executeAsync()
    }

    private fun requestPermissionAgain() {
        // Does nothing if startLogin was never called.
        if (pendingActivity != null) {
            LoginManager.getInstance().setAuthType("rerequest")
                .logInWithReadPermissions(pendingActivity!!, readPermissions)
        }
    }

    private fun showErrorDialog() {
        try {
            // If context is null, the !! throws inside the try and only the stack trace is
            // printed, so no dialog appears.
            val builder = AlertDialog.Builder(context!!)
            builder.setTitle(R.string.DLG_TITLE_UNABLE_SIGN_IN)
            builder.setMessage(R.string.DLG_TITLE_UNABLE_SIGN_IN_FACEBOOK)
            builder.setPositiveButton(R.string.TXT_OK) { dialog, _ -> dialog.dismiss() }
                .setOnCancelListener { dialog -> dialog.dismiss() }
            builder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun uploadFacebookEmail(email: String) {
        ApiClient.request(
            ApiClient.getService(FPApiStores::class.java).uploadFacebookEmailUrl(email),
            UploadFacebookEmailCallback()
        )
    }

    var userInfo: JSONObject? = null

    var loginState: Int = 0

    class FacebookLoginCallback(private val loginByFacebook: LoginByFaceBook) : FacebookCallback<LoginResult> {

        override fun onSuccess(result: LoginResult) {
            // The comparison with false is true both when no current token exists and when it has
            // expired.
            if (AccessToken.getCurrentAccessToken()?.isExpired != false) {
                loginByFacebook.showErrorDialog()
                return
            }

            // A declined email permission sends the user back through login with the same
            // permission list.
            if (!result.accessToken.permissions.contains("email")) {
                loginByFacebook.requestPermissionAgain()
                return
            }

            loginByFacebook.requestUserInfo()
        }

        /**
         * Cancelling ends the flow without any dialog or listener call.
         */
        override fun onCancel() {}

        override fun onError(error: FacebookException) {
            error.printStackTrace()
            loginByFacebook.showErrorDialog()
        }
    }

    /**
     * accessToken is captured when the request is built and supplies the user id for the result.
     */
    class SendUserInfoCallback(private val loginByFacebook: LoginByFaceBook, private val accessToken: AccessToken?) : GraphRequest.GraphJSONObjectCallback {
        override fun onCompleted(`object`: JSONObject?, response: GraphResponse?) {
            if (`object` == null) {
                loginByFacebook.showErrorDialog()
                return
            }
            loginByFacebook.userInfo = `object`
            // The token's user id fills both the userID and facebookID arguments, and isNew is
            // always false on this path.
            val userID = accessToken?.userId ?: ""

            var email: String = ""

            // With no "email" key, an empty email is passed on and nothing is uploaded.
            if (`object`.has("email")) {
                email = `object`.getString("email")
                loginByFacebook.uploadFacebookEmail(email)
            }
            loginByFacebook.fbListener?.onSignInSuccess(
                false,
                userID,
                email,
                userID,
                `object`,
            )
        }
    }
}
