package com.alnoro.jallator.workflow.pages.account

import android.content.DialogInterface

/**
 * OK button of the account page's plain dialogs (error list, resend error, password entry): it
 * closes the dialog. The kind tells the callers' dialogs apart.
 */
class DialogButtonListener(val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
