package com.zalrolix.fp.commonbusiness.passkey

import android.app.Activity
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Account settings' passkey button: makes a passkey for the signed-in account (add) or a new one
 * that replaces it (update). The server hands out the WebAuthn creation options, the system
 * credential manager makes the credential, and the callback gets it (its id and the whole
 * registration answer) to send on to the server.
 */
object PasskeyManager {

    interface CreateAccountCallback {
        fun onPasskeyCreated(credentialId: String?, originalPasskeyCredentialJson: String?)

        fun onError(errorMessage: String?)
    }

    @JvmStatic
    fun add(activity: Activity, email: String?, callback: CreateAccountCallback?) {
        create(activity, email, callback)
    }

    @JvmStatic
    fun update(activity: Activity, email: String?, callback: CreateAccountCallback?) {
        create(activity, email, callback)
    }

    private fun create(activity: Activity, email: String?, callback: CreateAccountCallback?) {
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        scope.launch {
            val answer = try {
                withContext(Dispatchers.IO) {
                    val response = ApiClient.getService(
                        ApiClient.SourceType.NewAPI,
                        PasskeyViewModel.PasskeyOptionsService::class.java
                    ).registrationOptions(email, null, null, AppInfo.getSessionKey()).execute()
                    if (response.isSuccessful) response.body() else null
                }
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
                null
            }
            val options = answer?.optJSONObject("options")
            if (options == null) {
                callback?.onError(answer?.optString("message"))
                return@launch
            }
            try {
                val response = CredentialManager.create(activity)
                    .createCredential(activity, CreatePublicKeyCredentialRequest(options.toString()))
                if (response is CreatePublicKeyCredentialResponse) {
                    val json = response.registrationResponseJson
                    callback?.onPasskeyCreated(JSONObject(json).optString("id"), json)
                } else {
                    callback?.onError(null)
                }
            } catch (e: CreateCredentialCancellationException) {
                // The user backed out: nothing to report.
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
                callback?.onError(e.message)
            }
        }
    }
}
