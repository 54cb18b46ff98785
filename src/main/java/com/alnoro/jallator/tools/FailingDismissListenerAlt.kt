/*
 * Dismisses the dialog on any button press; the button index is never read.
 */
package com.alnoro.jallator.tools

import android.content.DialogInterface

class FailingDismissListenerAlt : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
