/*
 * Handles the outcome of creating a new passkey from a ChangePasswordFragment. A created
 * credential is passed to Account.tryAddAccountPasskey, and AddPasskeyResultCallback reports the
 * server's answer. A creation error is shown as a short toast.
 */
package com.alnoro.jallator.workflow.pages.account

import com.alnoro.jallator.info.Account
import com.zalrolix.fp.commonbusiness.passkey.PasskeyManager
import com.zalrolix.fplib.tools.ToastUtil
import com.zalrolix.photoart.R

class AddPasskeyCreateCallback(private val fragment: ChangePasswordFragment) :
    PasskeyManager.CreateAccountCallback {
    override fun onPasskeyCreated(
        credentialId: String?,
        originalPasskeyCredentialJson: String?
    ) {
        Account.tryAddAccountPasskey(
            credentialId,
            originalPasskeyCredentialJson,
            AddPasskeyResultCallback(fragment)
        )
    }

    override fun onError(errorMessage: String?) {
        // A null or empty error message falls back to the generic server error string.
        ToastUtil.showShort(
            fragment.requireContext(),
            errorMessage?.takeIf { it.isNotEmpty() }
                ?: fragment.getString(R.string.DLG_TEXT_JALLATOR_SERVER_ERROR))
    }
}
