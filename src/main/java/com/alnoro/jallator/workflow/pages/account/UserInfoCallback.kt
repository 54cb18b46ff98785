/*
 * Handles the Facebook Graph profile response for LoginByFaceBook. A null profile reports the bind
 * with no data and toasts any Graph error. Otherwise the profile is stored on the owner and sent
 * to Account for a Facebook-token login, whose result reaches AccountVerifyCallback. Its email is
 * also posted separately to the upload-email endpoint, where UploadEmailCallback only logs the
 * outcome. An exception along the way shows an unable-to-sign-in alert and reports the bind with
 * isUnableToSignIn set to true.
 */
package com.alnoro.jallator.workflow.pages.account

import android.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.photoart.R
import org.json.JSONObject

class UserInfoCallback (private val owner: LoginByFaceBook, private val accessToken: AccessToken?): GraphRequest.GraphJSONObjectCallback {
    override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {
        val un: String
        if (obj == null) {
            // The bind is reported with isUnableToSignIn false and all values null before any
            // toast. faceBookCallback must be set, or this line throws.
            owner?.faceBookCallback!!!!.onBindResult(false, null, null, null, null)
            var err = response?.error
            if (err != null) {
                SafeToast.makeText(owner.signInActivity, err.errorMessage, Toast.LENGTH_SHORT).show()
            }
            return
        } else {
            owner.userInfo = obj
            try {
                un = owner.userInfo!!.optString("email")
                // The token itself is a secret, so only its presence is logged
                Log.d("token", if (accessToken!!.token.isEmpty()) "empty" else "present")
                Log.d("facebookid", owner.userInfo!!.optString("id"))
                Log.d("email", un)
                Log.d("firstName", owner.userInfo!!.optString("first_name"))
                Log.d("lastName", owner.userInfo!!.optString("last_name"))
                // Without a channel referral, both referral and platform stay empty. With one, the
                // deep-link URL is sent as the platform.
                var referral = DeepLinkController.sharedController().getChannelRefer()
                var referralPlatform = ""
                if (TextUtils.isEmpty(referral)) {
                    referral = ""
                } else {
                    referralPlatform = DeepLinkController.sharedController().getDeepLinkUrl()
                }

                // The Facebook id, email and names go to the server login. AccountVerifyCallback
                // receives the names and id again so that its failure path can report them.
                Account.tryLoginUsingFacebookToken(owner.userInfo!!.optString("id"), un, owner.userInfo!!.optString("first_name"), owner.userInfo!!.optString("last_name"), referral, referralPlatform, AccountVerifyCallback(owner, owner.userInfo!!.optString("first_name"), owner.userInfo!!.optString("last_name"), owner.userInfo!!.optString("id")))

                val api = JallaTorAPI.getsInstance()
                val gpCallback = UploadEmailCallback()
                val gpApi = JallaTorAPI.getMethodNameQueryMap(Preference.uploadFacebookEmailUrl())
                val request = HashMap<String, String>()
                // The session key is added only when one is held, and the email is added after it.
                JallaTorAPI.addSessionKeyIfHave(request)
                request.put("email", un)
                JallaTorAPI.post(gpCallback, gpApi, request)

                return
            } catch (t: Exception) {
                t.printStackTrace()
                try {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(owner!!.signInActivity!!)
                    builder.setTitle(R.string.DLG_TITLE_UNABLE_SIGN_IN)
                    builder.setMessage(R.string.DLG_TITLE_UNABLE_SIGN_IN_FACEBOOK).setPositiveButton(R.string.TXT_OK, DialogButtonListener(4)).setOnCancelListener(FacebookLogoutOnCancelListener())
                    val dialog: AlertDialog = builder.create()
                    dialog.show()
                } catch (tt: Exception) {
                    // A failure to show the alert, such as a null signInActivity, is only printed,
                    // and the bind is still reported below.
                    tt.printStackTrace()
                }
                // If unable to fetch the user detail, we won't continue on
                owner.faceBookCallback!!.onBindResult(true, null, null, null, null)
                return
            }
        }
    }
}
