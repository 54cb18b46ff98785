/*
 * Signs a user in with a Google ID token from the Android Credential Manager and then logs in to
 * the app's backend with it. startGoogleSignIn builds the request and fetches the credential in a
 * coroutine, then handleSignInResult checks the credential type and extracts the account id, names
 * and token. It passes them, with any deep-link referral, to Account.tryLoginUsingGoogleSignToken,
 * and reports progress and the outcome through the optional listener. Sign-out either clears
 * credential state through this instance's scope, or through the static logoutByUser, which needs
 * no instance.
 */
package com.alnoro.jallator.workflow.pages.account

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.wrenda.commonlibrary.model.TrackEvent
import com.alnoro.wrenda.commonlibrary.tools.FacebookEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionFacade
import com.zalrolix.fplib.workflow.selectphoto.common.GoogleAPIProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The activity is used only to create the credential manager; the listener must be set before
 * sign-in starts, or its events are dropped.
 */
class LoginByGoogle(context: SignInActivity) {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the scope, so later sign-in or
     * sign-out calls can still run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var listener: GoogleSignInBindListener? = null
    private val credentialManager = CredentialManager.create(context)

    companion object {
        @JvmStatic
        fun logoutByUser(context: Activity) {
            val managerRequest = ClearCredentialStateRequest()
            val manager = CredentialManager.create(context)
            // Uses the callback form with the main executor, so it works without a coroutine
            // scope; neither the result nor the error is acted on.
            manager.clearCredentialStateAsync(managerRequest, null, ContextCompat.getMainExecutor(context),
                object : CredentialManagerCallback<Void?, ClearCredentialException> {
                    override fun onResult(result: Void?) {
                    }

                    override fun onError(e: ClearCredentialException) {
                    }
                })
        }
    }

    fun startGoogleSignIn(context: Context) {
        // Offering all device accounts, not only previously authorized ones, lets a new user pick
        // any account; auto-select can pick a single eligible account without a tap; the server
        // client id sets the token's audience for backend checks.
        val googleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(GoogleAPIProvider.kGoogleClientId)
            .setAutoSelectEnabled(true)
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        scope.launch {
            try {
                val result = credentialManager.getCredential(context, request)
                handleSignInResult(result)
            } catch (e: GetCredentialException) {
                e.printStackTrace()
            }
        }
    }

    private fun handleSignInResult(result: GetCredentialResponse) {
        val credential = result.credential
        // Any other credential kind falls through with no listener call.
        if (credential is CustomCredential) {
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                // Fired before parsing, so if parsing throws below, no onSignedIn follows this
                // call.
                listener?.onSignInStart()
                try {
                    val credential = GoogleIdTokenCredential.createFrom(credential.data)
                    val userId: String = credential.id
                    val givenName: String? = credential.givenName
                    val familyName: String? = credential.familyName
                    val idToken: String = credential.idToken
                    // Referral values are normalized: with no channel refer both become empty
                    // strings, and only a non-empty refer pulls the deep-link URL into referEmail.
                    var refer: String? = DeepLinkController.sharedController().getChannelRefer()
                    var referEmail = ""
                    if (!TextUtils.isEmpty(refer)) {
                        referEmail = DeepLinkController.sharedController().getDeepLinkUrl()
                    } else {
                        refer = ""
                    }

                    Account.tryLoginUsingGoogleSignToken(userId, givenName, familyName, idToken,
                        refer, referEmail,
                        object : Account.AccountAPICallback {
                            override fun onSuccess(json: JSONObject?) {
                                if (!Price.isClientFacebookEventDisable) {
                                    FacebookEventHelper.trackRegistration(
                                        TrackEvent.LoginType.Google,
                                        Account.baseId
                                    )
                                }
                                val baseFPId = Account.baseId
                                AttributionFacade.trackRegistration(
                                    baseFPId, "Google",
                                )
                                // On success only the server reply is passed and the name and
                                // token arguments are null.
                                listener?.onSignedIn(
                                    null,
                                    null, null, json
                                )
                            }

                            override fun onFailure(result: JSONObject?) {
                                // On failure the Google names and token are handed back alongside
                                // the server reply.
                                listener?.onSignedIn(
                                    givenName,
                                    familyName, idToken, result
                                )
                            }
                        })

                    // Upload the Google email to the server.
                    val methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.uploadGoogleEmailUrl())
                    val params = HashMap<String, String>()
                    JallaTorAPI.addSessionKeyIfHave(params)
                    // The credential id of a Google ID token credential is the account email,
                    // which is why it fills the email field.
                    params["email"] = userId
                    JallaTorAPI.sendRequest(
                        object : JallaTorAPI.APICallBack() {
                            override fun onError(json: JSONObject) {
                                Log.d("upload_google_email", "FAILED")
                            }

                            override fun onSuccess(json: JSONObject) {
                                Log.d("upload_google_email", "SUCCESS")
                            }
                        },
                        methodNameQueryMap, params
                    )

                } catch (e: GoogleIdTokenParsingException) {
                    Log.e("LoginByGoogle", "Received an invalid google id token response", e)
                }
            }
        }
    }

    fun signOut() {
        scope.launch {
            try {
                // Runs in this instance's scope; a failure is only printed.
                credentialManager.clearCredentialState(ClearCredentialStateRequest())
            } catch (e: ClearCredentialException) {
                e.printStackTrace()
            }
        }
    }

    interface GoogleSignInBindListener {
        // Called once a Google ID token credential was received, before it is verified.
        fun onSignInStart()

        /**
         * Invoked from the backend login callback; the null or filled name and token arguments
         * tell success from failure.
         */
        fun onSignedIn(firstName: String?, lastName: String?, idToken: String?, data: JSONObject?)
    }
}
