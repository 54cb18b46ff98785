/*
 * Drives the passkey step of an account update by collecting the UI states of the fragment's
 * passkeyViewModel. A successful passkey assertion is packed into a JSON object and sent to
 * fragment.updateAccountInfo, together with the pending password and email and the values given at
 * construction. An error or a cancel clears ChangePasswordFragment.changingUserInfo. An error also
 * reopens the password dialog when the account has a password. A login-dialog state opens the
 * passkey dialog. run stays suspended for as long as the collection lasts.
 */
package com.alnoro.jallator.workflow.pages.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alnoro.jallator.info.Account
import com.zalrolix.fp.commonbusiness.passkey.PasskeyUiState
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONException

/**
 * Collects passkey UI states and continues the account update accordingly.
 */
class UpdateAccountInfoFlow(
    private val fragment: ChangePasswordFragment,
    private val oldPassword: String,
    private val newPassword: String,
    private val confirmPassword: String,
    private val phoneNumber: String,
    private val countryCode: String
) {

    suspend fun run() {
        // collectLatest cancels the handling of a state when a newer one arrives, including a wait
        // inside repeatOnLifecycle. A state that arrives while the fragment is stopped can
        // therefore be replaced before it is acted on.
        fragment.passkeyViewModel.uiState.collectLatest { effect ->
            var handled = false
            // repeatOnLifecycle returns only once the lifecycle is destroyed, so this collector
            // block stays suspended after handling a state until a newer state cancels it.
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The block runs only while the fragment is at least STARTED. It runs again after
                // each restart, but the current state is handled only once.
                if (handled) return@repeatOnLifecycle
                handled = true
                when (effect) {
                    is PasskeyUiState.PasskeyAuthSuccess -> {
                        val jsonObject = org.json.JSONObject()

                        try {
                            jsonObject.put("authenticator_data", effect.authenticatorData)
                            jsonObject.put("client_data_json", effect.clientDataJson)
                            jsonObject.put("signature", effect.signature)
                            jsonObject.put("user_handle", effect.userHandle)
                        } catch (exception: JSONException) {
                            // Rethrowing as an unchecked exception lets it escape the collector
                            // and end run with that exception.
                            throw RuntimeException(exception)
                        }

                        // pendingPassword and pendingEmail are read from the fragment at this
                        // moment, while the other values are the ones captured when this flow was
                        // built. jsonObject carries the passkey assertion.
                        fragment.updateAccountInfo(
                            fragment.pendingPassword,
                            fragment.pendingEmail,
                            oldPassword,
                            newPassword,
                            confirmPassword,
                            phoneNumber,
                            countryCode,
                            jsonObject
                        )
                    }

                    is PasskeyUiState.Error -> {
                        // The flag is cleared before the password check, so it is cleared whether
                        // or not the password dialog follows.
                        ChangePasswordFragment.changingUserInfo = false

                        // Maybe the user don't have password. Hide the password dialog for this case.
                        if (Account.isPasswordExist()) {
                            fragment.showInputPasswordDialog(
                                fragment.pendingPassword,
                                oldPassword,
                                newPassword,
                                confirmPassword,
                                phoneNumber,
                                countryCode
                            )
                        }
                    }

                    is PasskeyUiState.Cancelled -> {
                        ChangePasswordFragment.changingUserInfo = false
                    }

                    is PasskeyUiState.LoginDialog -> {
                        // This state leaves changingUserInfo unchanged. Any state not matched here
                        // is marked handled and ignored.
                        fragment.showPasskeyDialog(effect.email, effect.webauthnUserId)
                    }

                    else -> {}
                }
            }
        }
    }
}
