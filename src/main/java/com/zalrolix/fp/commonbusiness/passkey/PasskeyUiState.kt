/*
 * Sealed set of sign-in screen states: idle, loading, a created or used passkey credential, a
 * password result, a login prompt, cancellation and error.
 */
package com.zalrolix.fp.commonbusiness.passkey

/**
 * Idle, Loading and Cancelled are single objects, while the data-class states compare equal when
 * all of their fields match.
 */
sealed class PasskeyUiState {
    data object Idle : PasskeyUiState()
    data object Loading : PasskeyUiState()
    data class PasskeyCreated(
        val clientDataJson: String,
        val attestationObject: String,
        val isUpdate: Boolean
    ) : PasskeyUiState()
    data class PasskeyAuthSuccess(
        val clientDataJson: String,
        val authenticatorData: String,
        val signature: String,
        val userHandle: String
    ) : PasskeyUiState()
    data class PasswordAuthSuccess(
        val userName: String,
        val password: String
    ) : PasskeyUiState()
    data class LoginDialog(
        val email: String,
        val changeInfo: Boolean,
        val webauthnUserId: String
    ) : PasskeyUiState()
    data object Cancelled : PasskeyUiState()
    data class Error(val message: String, val email: String?) : PasskeyUiState()
}
