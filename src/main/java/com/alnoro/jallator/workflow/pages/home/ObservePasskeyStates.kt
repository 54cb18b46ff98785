/*
 * Turns passkey view-model states into account calls and toasts while the fragment is at least
 * started. An error state shows its message. A created passkey sends its client data and
 * attestation to the account layer, which updates or adds a passkey depending on isUpdate. Each
 * call reports back through a callback that shows the server message or a fallback error on
 * failure, and a success text otherwise. Only the add path rebuilds the settings items.
 */
package com.alnoro.jallator.workflow.pages.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.alnoro.jallator.info.Account
import com.zalrolix.fp.commonbusiness.passkey.PasskeyUiState
import com.zalrolix.fplib.tools.ToastUtil
import com.zalrolix.photoart.R
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONObject

/**
 * Suspends for as long as the fragment's lifecycle lasts, so the caller must launch it in a
 * coroutine; collection starts again each time the fragment returns to STARTED.
 */
suspend fun observePasskeyStates(fragment: SettingsFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels the handling of an older state when a newer one arrives.
        fragment.passkeyViewModel.uiState.collectLatest { state ->
            when (state) {
                is PasskeyUiState.Error -> {
                    val errorMessage = state.message
                    ToastUtil.showShort(fragment.context, errorMessage)
                }

                is PasskeyUiState.PasskeyCreated -> {
                    val clientDataJson = state.clientDataJson
                    val attestationObject = state.attestationObject

                    if (state.isUpdate) {
                        Account.tryUpdateAccountPasskey(
                            clientDataJson,
                            attestationObject,
                            object : Account.AccountAPICallback {
                                override fun onFailure(resultJSON: JSONObject?) {
                                    val context = fragment.context
                                    // optString returns an empty string when the key is absent, so
                                    // a missing key, an empty message and a null JSON all fall
                                    // back to the server error text.
                                    var message = resultJSON?.optString("message")
                                    if (message?.isEmpty() == true) {
                                        message = null
                                    }
                                    // The callback can arrive after the fragment has detached,
                                    // when context is null; the toast is then skipped.
                                    if (context != null) {
                                        ToastUtil.showShort(
                                            context,
                                            message ?: context.getString(R.string.DLG_TEXT_JALLATOR_SERVER_ERROR)
                                        )
                                    }
                                }

                                // An update only shows a toast; unlike the add path, it does not
                                // rebuild the settings list.
                                override fun onSuccess(json: JSONObject?) {
                                    val context = fragment.context
                                    if (context != null) {
                                        ToastUtil.showShort(context, R.string.TXT_SETTING_PASSKEY_UPDATE_SUCCESS)
                                    }
                                }
                            }
                        )
                    } else {
                        Account.tryAddAccountPasskey(
                            clientDataJson,
                            attestationObject,
                            object : Account.AccountAPICallback {
                                override fun onFailure(resultJSON: JSONObject?) {
                                    val context = fragment.context
                                    // Same fallback as the update path: for example,
                                    // {"message":""} shows the server error string.
                                    var message = resultJSON?.optString("message")
                                    if (message?.isEmpty() == true) {
                                        message = null
                                    }
                                    if (context != null) {
                                        ToastUtil.showShort(
                                            context,
                                            message ?: context.getString(R.string.DLG_TEXT_JALLATOR_SERVER_ERROR)
                                        )
                                    }
                                }

                                override fun onSuccess(json: JSONObject?) {
                                    // The items are rebuilt before the adapter is notified, so the
                                    // refresh shows the rebuilt rows.
                                    fragment.buildSettingsItems()
                                    fragment.settingsListAdapter?.notifyDataSetChanged()
                                    val context = fragment.context
                                    if (context != null) {
                                        ToastUtil.showShort(context, R.string.TXT_SETTING_PASSKEY_ADD_SUCCESS)
                                    }
                                }
                            }
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
