/*
 * Shows how one focus listener class serves three screens, with `mode` choosing which. The owner
 * is cast to the matching fragment type, so a mismatched owner throws a `ClassCastException`.
 */
package com.alnoro.jallator.workflow.pages.account

import android.text.TextUtils
import android.view.View
import com.alnoro.jallator.FBYBaseFragment

class FocusChangeHandler(val owner: FBYBaseFragment, val mode: Int) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                val fragment = owner as ChangePasswordFragment
                // The clear button shows only while the email field has focus and holds text.
                if (hasFocus && fragment.emailEdit.text.isNotEmpty()) {
                    fragment.clearButton.visibility = View.VISIBLE
                } else {
                    fragment.clearButton.visibility = View.GONE
                }
            }
            1 -> {
                val fragment = owner as LoginFragment
                if (hasFocus) {
                    // Passkey login starts on focus only when passkeys are supported and a
                    // username is already entered.
                    if (fragment.passkeyViewModel.isPasskeySupported()) {
                        if (!TextUtils.isEmpty(fragment.usernameEdit.text.toString())) {
                            fragment.startPasskeyLogin(fragment.usernameEdit.text.toString())
                        }
                    }
                }
            }
            else -> {
                val fragment = owner as SignupFragment
                if (hasFocus) {
                    // Focus refreshes the password tip from the current text. Losing focus hides
                    // the tip, keeping its layout space with `INVISIBLE`, and stops its timer.
                    fragment.updatePasswordTip(fragment.editPassword.editableText.toString())
                } else {
                    fragment.passwordtipcontainer.visibility = View.INVISIBLE
                    fragment.cancelPasswordTipTimer()
                }
            }
        }
    }
}
