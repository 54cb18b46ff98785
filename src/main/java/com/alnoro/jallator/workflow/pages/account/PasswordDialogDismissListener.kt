/*
 * When the password prompt is dismissed, sends the entered text to the fragment's
 * updateAccountInfo with the stored account name and four tokens, or shows an input-password alert
 * if the field is empty. If emailField is null, nothing happens.
 */
package com.alnoro.jallator.workflow.pages.account

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.EditText
import com.zalrolix.photoart.R

class PasswordDialogDismissListener(
    val emailField: EditText?,
    val fragment: ChangePasswordFragment,
    val accountName: String?,
    val oldPassword: String?,
    val firstToken: String?,
    val secondToken: String?,
    val thirdToken: String?,
    val fourthToken: String?
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        emailField?.let {
            if (!TextUtils.isEmpty(it.text.toString())) {
                // A null or empty oldPassword makes the typed text serve as both values:
                // oldPassword "" and text "abc" send "abc" twice.
                val password =
                    if (TextUtils.isEmpty(oldPassword)) it.text.toString() else oldPassword
                fragment.updateAccountInfo(
                    accountName,
                    it.text.toString(),
                    password,
                    firstToken,
                    secondToken,
                    thirdToken,
                    fourthToken,
                    null
                )
            } else {
                fragment.showAlertDialog(null, fragment.getString(R.string.TXT_INPUT_PASSWORD), false)
            }
        }
    }
}
