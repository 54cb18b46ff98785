/*
 * Handles the login screen's dialog buttons. Mode 0 marks the passkey flow as cancelled in the
 * view model's UI state; any other mode opens forgot-password and closes the dialog.
 */
package com.alnoro.jallator.workflow.pages.account

import android.content.DialogInterface
import com.zalrolix.fp.commonbusiness.passkey.PasskeyUiState
import kotlinx.coroutines.flow.update

class LoginDialogClickListener(val fragment: LoginFragment, val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                fragment.passkeyViewModel._uiState.update {
                    PasskeyUiState.Cancelled
                }
            }
            else -> {
                fragment.openForgetPassword()
                // The non-null assertion throws if the dialog argument is null.
                dialog!!.dismiss()
            }
        }
    }
}
