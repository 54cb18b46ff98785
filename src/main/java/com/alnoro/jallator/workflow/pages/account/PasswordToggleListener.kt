/*
 * Shows or masks the password when a compound button toggles, acting on the login screen for kind
 * 0 and on the signup screen for any other kind. Each branch swaps the input type between visible
 * and hidden password, reapplies the default typeface, then re-sets the text and moves the cursor
 * to the end. Only the signup branch saves the toggle state.
 */
package com.alnoro.jallator.workflow.pages.account

import android.graphics.Typeface
import android.text.InputType
import android.widget.CompoundButton
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.tools.PersistData

class PasswordToggleListener(val fragment: FBYBaseFragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val that = fragment as LoginFragment
                if (isChecked) {
                    that.passwordEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    // Password input types can switch a TextView to a monospace face, so
                    // reapplying DEFAULT keeps the same look in both states.
                    that.passwordEdit.typeface = Typeface.DEFAULT
                } else {
                    that.passwordEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    that.passwordEdit.typeface = Typeface.DEFAULT
                }
                // Re-setting the text applies the new input type to the existing content, and the
                // selection call puts the cursor back at the end.
                that.passwordEdit.setText(that.passwordEdit.editableText.toString())
                that.passwordEdit.setSelection(that.passwordEdit.editableText.length)
            }

            else -> {
                val that = fragment as SignupFragment
                if (isChecked) {
                    that.editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    that.editPassword.typeface = Typeface.DEFAULT
                } else {
                    that.editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    that.editPassword.typeface = Typeface.DEFAULT
                }
                that.editPassword.setText(that.editPassword.editableText.toString())
                that.editPassword.setSelection(that.editPassword.editableText.length)
                // The choice is written to persistent storage under this key, while the login
                // branch stores nothing.
                PersistData.instance().putBoolean("CreateAccount_page_show_password", isChecked);
            }
        }
    }
}
