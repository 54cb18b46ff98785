/*
 * Runs Google sign-in through the Android Credential Manager and passes the parsed Google ID token
 * fields to a listener. startGoogleSignIn builds a request for the configured server client ID and
 * launches it on a main-thread coroutine scope. A successful response goes to handleSignInResult,
 * which parses the credential, notifies signInCallback and then sends the email to the backend
 * through ApiClient. signOut clears the credential state through the same manager, and
 * signInCallback must be set before a sign-in finishes or the safe calls skip the listener.
 */
package com.zalrolix.account

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fplib.workflow.selectphoto.common.GoogleAPIProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.Call

class LoginByGoogle (context: BaseSignInActivity){

    companion object {
        private const val TAG = "LoginByGoogle"
    }

    interface GoogleSignInBindListener {
        fun onGoogleSignInStart()

        fun accountVerifyWithGoogleToken(
            email: String,
            firstName: String?,
            lastName: String?,
            idToken: String,
            phoneNumber: String?
        )
    }

    /**
     * Set by the owner before startGoogleSignIn is called; when it is null both notifications are
     * skipped, but the email upload in handleSignInResult still runs.
     */
    var signInCallback: GoogleSignInBindListener? = null
    private val credentialManager: CredentialManager
    /**
     * Main.immediate keeps handleSignInResult and the listener calls on the main thread, and
     * SupervisorJob stops a failed coroutine from cancelling the scope, so signOut still works
     * after a failed sign-in.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Holds the phone number from the most recently parsed credential and is passed on to the
     * listener with the other fields.
     */
    private var phoneNumber: String? = null

    init {
        credentialManager = CredentialManager.create(context)
    }

    /**
     * Acts only on a CustomCredential of the Google ID token type; any other credential returns
     * silently. onGoogleSignInStart fires before parsing, so if parsing throws, the listener has
     * received the start call without a verify call, and only a log entry records the failure.
     */
    private fun handleSignInResult(result: GetCredentialResponse?) {
        val credential = result!!.credential
        if (credential is CustomCredential && credential .type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            signInCallback?.onGoogleSignInStart()
            try {
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                // For a Google ID token credential, id is the account's email address.
                val email = googleIdTokenCredential.id
                val firstName = googleIdTokenCredential.givenName
                val lastName = googleIdTokenCredential.familyName
                val idToken = googleIdTokenCredential.idToken
                phoneNumber = googleIdTokenCredential.phoneNumber

                signInCallback?.accountVerifyWithGoogleToken(email, firstName, lastName, idToken, phoneNumber)

                // The upload starts after the listener has been notified, so the listener's
                // verification does not wait on the upload's result.
                val cb: ApiCallback<String?>  = uploadGoogleEmail()
                val apiStores = ApiClient.getService(FPApiStores::class.java)
                val call: Call<String?> = apiStores.uploadGoogleEmailUrl(email)
                ApiClient.request(call, cb)
            } catch (e: GoogleIdTokenParsingException) {
                Log.e(TAG, "Received an invalid google id token response", e)
            }
        }
    }

    private fun uploadGoogleEmail(): ApiCallback<String?> = object : ApiCallback<String?>() {
        override fun onSuccess(model: String?) {
        }

        override fun onFailure(msg: String?) {
        }
    }

    /**
     * setFilterByAuthorizedAccounts(false) offers every Google account on the device, not only
     * those used with this app before, and setAutoSelectEnabled(true) lets the system sign in
     * without a picker when a single account qualifies. The context is needed to show the account
     * picker, so the caller passes the activity.
     */
    fun startGoogleSignIn(context: Context) {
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
            // getCredential suspends until the user picks an account or cancels; cancellation and
            // the no-account case arrive as GetCredentialException and are only printed.
            val result = credentialManager.getCredential(context, request)
            handleSignInResult(result)
        } catch (e: GetCredentialException) {
            e.printStackTrace()
        } }

    }

    /**
     * Clearing the credential state stops the next sign-in from auto-selecting the previously used
     * account.
     */
    fun signOut() {
        scope.launch {
            try {
                val clearRequest = ClearCredentialStateRequest()
                credentialManager.clearCredentialState(clearRequest)
            } catch (e: ClearCredentialException) {
                e.printStackTrace()
            }
        }
    }
}
