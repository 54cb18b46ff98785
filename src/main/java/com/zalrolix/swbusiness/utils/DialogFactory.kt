package com.zalrolix.swbusiness.utils

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import java.lang.ref.WeakReference

/** Shows the plain alert dialogs of the product pages and can close every one still open. */
object DialogFactory {
    private val shown = ArrayList<WeakReference<Dialog>>()

    /** An alert with a title, a message and one button; the button closes it, then [listener] runs. */
    @JvmStatic
    fun showDialogWithOneButtonOneListener(
        activity: Activity?,
        title: String?,
        message: String?,
        buttonText: String?,
        listener: (() -> Unit)?
    ): Dialog? {
        if (activity == null) return null
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText) { d, _ ->
                d.dismiss()
                listener?.invoke()
            }
            .create()
        dialog.show()
        shown.add(WeakReference(dialog))
        return dialog
    }

    /** Closes every dialog shown here that is still open. */
    @JvmStatic
    fun dismissDialogs() {
        for (ref in shown) {
            val dialog = ref.get()
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        shown.clear()
    }
}
