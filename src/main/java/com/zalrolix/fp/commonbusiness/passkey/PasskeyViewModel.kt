package com.zalrolix.fp.commonbusiness.passkey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.service.credentials.CredentialProviderService
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Passkey work of the sign-up, sign-in and settings pages. The server hands out the WebAuthn
 * options, the system credential manager makes or reads the credential, and the result is
 * published on uiState (PasskeyCreated / PasskeyAuthSuccess / PasswordAuthSuccess, Cancelled when
 * the user backs out, Error otherwise); the pages send it on to the server's finalize calls.
 */
class PasskeyViewModel : ViewModel() {

    /** The options calls of the passkey service (new API). Answers carry "options" or "message". */
    interface PasskeyOptionsService {
        @FormUrlEncoded
        @POST("passkey/registration_options")
        fun registrationOptions(
            @Field("email") email: String?,
            @Field("first_name") firstName: String?,
            @Field("last_name") lastName: String?,
            @Field("session_key") sessionKey: String?
        ): Call<JSONObject>

        @FormUrlEncoded
        @POST("passkey/authentication_options")
        fun authenticationOptions(
            @Field("email") email: String?,
            @Field("webauthn_user_id") webauthnUserId: String?
        ): Call<JSONObject>
    }

    val _uiState = MutableStateFlow<PasskeyUiState>(PasskeyUiState.Idle)
    val uiState: StateFlow<PasskeyUiState> = _uiState.asStateFlow()

    /** The server's answer of a finished passkey sign-up; null until there is one. */
    val signUpResult = MutableStateFlow<JSONObject?>(null)

    /** The system credential manager takes passkeys from Android 9 on. */
    fun isPasskeySupported(): Boolean = Companion.isPasskeyEnabled()

    /** Passkeys can be used for the sign-in pages: the device supports them. */
    fun isPasskeyEnabled(): Boolean = Companion.isPasskeyEnabled()

    /** A passkey can be made or used now (the settings rows and the password-less sign-up). */
    fun isPasskeyAvailable(): Boolean = Companion.isPasskeyAvailable()

    /** Sign-up with a passkey: makes a credential for the new account's e-mail and names. */
    fun signUpWithPasskey(
        activity: Activity,
        firstName: String?,
        lastName: String?,
        email: String?,
        pubKey: String?,
        passKeyUserHandle: String?
    ) {
        createCredential(activity, email, false) {
            service().registrationOptions(email, firstName, lastName, null)
        }
    }

    /** Settings "add a passkey": makes a passkey for the signed-in account. */
    fun checkPasskey(activity: Activity, email: String?) {
        createCredential(activity, email, false) {
            service().registrationOptions(email, null, null, sessionKey())
        }
    }

    /** Settings "update passkey": makes a new passkey that replaces the account's one. */
    fun deletePasskey(activity: Activity, email: String?) {
        createCredential(activity, email, true) {
            service().registrationOptions(email, null, null, sessionKey())
        }
    }

    /** Makes a passkey for the signed-in account; with isUpdate it replaces the account's one. */
    fun createPasskey(activity: Activity, email: String?, isUpdate: Boolean) {
        createCredential(activity, email, isUpdate) {
            service().registrationOptions(email, null, null, sessionKey())
        }
    }

    /**
     * Sign-in page with an e-mail typed: asks the server for that account's passkey and, when it
     * has one, publishes LoginDialog so the page can offer it (then login with its id).
     */
    fun loginWithEmail(activity: Activity, email: String?, changeInfo: Boolean) {
        findAccountPasskey(email, changeInfo)
    }

    /** Account settings: the account's own passkey confirms a change of its data (LoginDialog first). */
    fun verifyPasskey(activity: Activity, email: String?, changeInfo: Boolean) {
        findAccountPasskey(email, changeInfo)
    }

    private fun findAccountPasskey(email: String?, changeInfo: Boolean) {
        _uiState.value = PasskeyUiState.Loading
        viewModelScope.launch {
            val answer = try {
                withContext(Dispatchers.IO) {
                    val response = service().authenticationOptions(email, null).execute()
                    if (response.isSuccessful) response.body() else null
                }
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
                null
            }
            val webauthnUserId = answer?.optString("webauthn_user_id").orEmpty()
            _uiState.value = if (webauthnUserId.isNotEmpty()) {
                PasskeyUiState.LoginDialog(email.orEmpty(), changeInfo, webauthnUserId)
            } else {
                PasskeyUiState.Error(answer?.toString() ?: "", email)
            }
        }
    }

    /**
     * Sign-in with a passkey (or a saved password): webauthnUserId picks the account's passkey,
     * null lets the user choose any of theirs.
     */
    fun login(activity: Activity, webauthnUserId: String?, changeInfo: Boolean) {
        _uiState.value = PasskeyUiState.Loading
        viewModelScope.launch {
            val options = fetchOptions(null) { service().authenticationOptions(null, webauthnUserId) } ?: return@launch
            try {
                val request = GetCredentialRequest(
                    listOf(GetPublicKeyCredentialOption(options), GetPasswordOption())
                )
                val result = CredentialManager.create(activity).getCredential(activity, request)
                when (val credential = result.credential) {
                    is PublicKeyCredential -> {
                        val json = JSONObject(credential.authenticationResponseJson)
                        val response = json.optJSONObject("response") ?: JSONObject()
                        _uiState.value = PasskeyUiState.PasskeyAuthSuccess(
                            response.optString("clientDataJSON"),
                            response.optString("authenticatorData"),
                            response.optString("signature"),
                            response.optString("userHandle")
                        )
                    }

                    is PasswordCredential -> _uiState.value =
                        PasskeyUiState.PasswordAuthSuccess(credential.id, credential.password)

                    else -> _uiState.value = PasskeyUiState.Error(credential.type, null)
                }
            } catch (e: GetCredentialCancellationException) {
                _uiState.value = PasskeyUiState.Cancelled
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
                _uiState.value = PasskeyUiState.Error(e.message.orEmpty(), null)
            }
        }
    }

    private fun createCredential(
        activity: Activity,
        email: String?,
        isUpdate: Boolean,
        optionsCall: () -> Call<JSONObject>
    ) {
        _uiState.value = PasskeyUiState.Loading
        viewModelScope.launch {
            val options = fetchOptions(email, optionsCall) ?: return@launch
            try {
                val response = CredentialManager.create(activity)
                    .createCredential(activity, CreatePublicKeyCredentialRequest(options))
                if (response is CreatePublicKeyCredentialResponse) {
                    val json = JSONObject(response.registrationResponseJson)
                    val attestation = json.optJSONObject("response") ?: JSONObject()
                    _uiState.value = PasskeyUiState.PasskeyCreated(
                        attestation.optString("clientDataJSON"),
                        attestation.optString("attestationObject"),
                        isUpdate
                    )
                } else {
                    _uiState.value = PasskeyUiState.Error(response.type, email)
                }
            } catch (e: CreateCredentialCancellationException) {
                _uiState.value = PasskeyUiState.Cancelled
            } catch (e: Exception) {
                LoggerUtil.logException("exception", e)
                _uiState.value = PasskeyUiState.Error(e.message.orEmpty(), email)
            }
        }
    }

    /**
     * The server's WebAuthn options as JSON text; null after publishing an Error (the server's
     * answer as the message, so the pages can read its fields).
     */
    private suspend fun fetchOptions(email: String?, optionsCall: () -> Call<JSONObject>): String? {
        val answer = try {
            withContext(Dispatchers.IO) {
                val response = optionsCall().execute()
                if (response.isSuccessful) response.body() else null
            }
        } catch (e: Exception) {
            LoggerUtil.logException("exception", e)
            null
        }
        val options = answer?.optJSONObject("options")
        if (options == null) {
            _uiState.value = PasskeyUiState.Error(answer?.toString() ?: "", email)
            return null
        }
        return options.toString()
    }

    companion object {
        /** The same answers as the members, for callers without a view model at hand. */
        fun isPasskeyEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

        /**
         * A credential provider answers on this device: from Android 14 the system Credential
         * Manager service with a provider service installed, before it a provider library the app
         * declares (as the credential manager looks for one).
         */
        fun isPasskeyAvailable(): Boolean = isPasskeyEnabled() && hasCredentialProvider(AppInfo.getApplication())

        private fun hasCredentialProvider(context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return context.getSystemService(android.credentials.CredentialManager::class.java) != null &&
                    context.packageManager.queryIntentServices(Intent(CredentialProviderService.SERVICE_INTERFACE), 0).isNotEmpty()
            }
            val services = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES
            ).services ?: return false
            return services.any { it.metaData?.containsKey("androidx.credentials.CREDENTIAL_PROVIDER_KEY") == true }
        }
    }

    private fun service(): PasskeyOptionsService =
        ApiClient.getService(ApiClient.SourceType.NewAPI, PasskeyOptionsService::class.java)

    private fun sessionKey(): String? = AppInfo.getSessionKey()
}
