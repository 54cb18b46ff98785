/*
 * Dismisses the dialog whose button was clicked, whatever button it was.
 */
package com.alnoro.jallator.tools

import android.content.DialogInterface

class DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
