/*
 * Handles the keyboard's Next action on the signup form. With kind 0 it moves focus to the email
 * field; with any other kind it either validates the form or moves to the password field. It
 * returns true only after handling Next, so other actions keep their default handling.
 */
package com.alnoro.jallator.workflow.pages.account

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zalrolix.fp.commonbusiness.passkey.PasskeyViewModel

class SignupEditorActionListener(
    val fragment: SignupFragment,
    val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fragment.editEmail.requestFocus()
                    return true
                }
            }
            else -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // initializes the lazily created view model
                    fragment.passkeyViewModel
                    val isPasswordHidden = PasskeyViewModel.isPasskeyEnabled()

                    // When passkeys are enabled and an email is entered, the form is validated at
                    // once; otherwise focus goes to the password field only if that field is
                    // visible.
                    if (isPasswordHidden && !TextUtils.isEmpty(fragment.editEmail.text.toString())) {
                        fragment.validateFields()
                    } else if (fragment.editPassword.visibility == View.VISIBLE) {
                        fragment.editPassword.requestFocus()
                    }
                    return true
                }
            }
        }
        return false
    }
}
