/*
 * Routes soft-keyboard editor actions from the login and password-reset fields to the matching
 * screen method. The value of kind decides both which type owner is cast to and which action is
 * handled. Kinds 0 and 1 expect a LoginFragment, and any other kind expects a
 * ForgetPasswordActivity, so a mismatched owner fails the cast when a key is pressed.
 */
package com.alnoro.jallator.workflow.pages.account

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zalrolix.fp.commonbusiness.passkey.PasskeyViewModel

class AccountEditorActionListener(val owner: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val that = owner as LoginFragment
                // On Next, a non-empty username with passkeys available starts passkey login;
                // otherwise focus moves to the password field if it is showing. This branch never
                // returns true, so the editor's default Next handling still runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    that.passkeyViewModel
                    val isPasskeyAvailable = PasskeyViewModel.isPasskeyAvailable();
                    if (isPasskeyAvailable && !TextUtils.isEmpty(that.usernameEdit.text.toString())) {
                        // try to use passkey
                        that.startPasskeyLogin(that.usernameEdit.text.toString())
                    } else if (that.passwordEdit.visibility == View.VISIBLE) {
                        that.passwordEdit.requestFocus()
                    }
                }
            }

            1 -> {
                val that = owner as LoginFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    that.attemptLogin()
                    // Returning true consumes Done so the keyboard does not act on it again.
                    return true
                }
            }

            else -> {
                val that = owner as ForgetPasswordActivity
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    that.submitPasswordReset()
                    return true
                }
            }
        }
        // Unmatched actions fall through to default handling.
        return false
    }
}
