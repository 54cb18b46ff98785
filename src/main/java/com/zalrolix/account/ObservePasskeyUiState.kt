/*
 * Reacts to passkey sign-up states from the fragment's passkeyViewModel for as long as the
 * fragment is at least started. An error falls back to regular account creation when a login type
 * is set. Otherwise the error message is read as a JSON sign-up error and the password inputs are
 * shown again. A created passkey has its client data and attestation sent to the
 * registration-finalize service, and that result flows into the same callback the regular
 * create-account path uses. Any other state is ignored.
 */
package com.zalrolix.account

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.fp.commonbusiness.passkey.PasskeyService
import com.zalrolix.fp.commonbusiness.passkey.PasskeyUiState
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONObject

suspend fun BaseSignUpFragment.observePasskeyUiState() {
    // Collection starts each time the lifecycle reaches STARTED and is cancelled when it drops
    // below, so this call suspends until the lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels the handling of a previous state when a newer one arrives.
        passkeyViewModel.uiState.collectLatest {
            when (it) {
                is PasskeyUiState.Error -> {
                    // With a login type set, fall back to the regular account creation
                    if (!TextUtils.isEmpty(getLoginType())) {
                        val formFields = getSignUpFields()
                        val (username, password) = getPasskeyCredentials()
                        requestCreateAccount(formFields, username, password, getLoginType())
                    } else {
                        try {
                            // The error message is expected to hold a JSON object. If parsing or
                            // handling throws, it is only logged, and the progress dialog is still
                            // dismissed below.
                            val rtn = JSONObject(it.message)
                            onSignUpFailed(rtn)
                        } catch (e: Exception) {
                            LoggerUtil.logException("exception", e)
                        }
                        dismissProgressDialog()
                        // Password entry is made visible again so the user can sign up with a
                        // password instead.
                        editPassword.visibility = View.VISIBLE
                        vShowPassword.visibility = View.VISIBLE
                    }
                }
                is PasskeyUiState.PasskeyCreated -> {
                    ApiClient.request(
                        ApiClient.getService(ApiClient.SourceType.NewAPI, PasskeyService::class.java)
                            .registrationFinalize(it.clientDataJson, it.attestationObject),
                        object : ApiCallback<JSONObject?>() {
                            // As in RequestCreateAccountCallback, an exception from the success
                            // handler is logged rather than propagated.
                            override fun onSuccess(data: JSONObject?) {
                                try {
                                    callback.onSuccess(data)
                                } catch (e: Exception) {
                                    LoggerUtil.logException("exception:", e)
                                }
                            }

                            override fun onFinish() {
                                callback.onFinish()
                            }

                            override fun onFailure(msg: String?) {
                                callback.onFailure(msg)
                            }
                        }
                    )
                }
                else -> {}
            }
        }
    }
}
