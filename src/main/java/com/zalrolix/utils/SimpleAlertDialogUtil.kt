/*
 * Shows at most one OK-only alert at a time, across both entry points. A flag set on show and
 * cleared by the dismiss listener is checked together with a weak reference to the last dialog,
 * and a new request is dropped only while both say a dialog is up.
 */
package com.zalrolix.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zalrolix.photoart.R
import java.lang.ref.WeakReference

object SimpleAlertDialogUtil {
    private var dialogShowing = false

    private var shownDialog: WeakReference<AlertDialog>? = null

    /**
     * False when nothing was shown, the dialog was collected, it is hidden, or its window is
     * detached.
     */
    private fun isDialogOpen(): Boolean {
        val dialog = shownDialog?.get() ?: return false
        return dialog.isShowing && dialog.window?.decorView?.parent != null
    }

    @JvmStatic
    fun showAlertDialog(context: Context, titleResId: Int, messageResId: Int) {
        if (dialogShowing && isDialogOpen()) return
        // Cleared by the dismiss listener; a dialog whose window is gone no longer counts as open.
        dialogShowing = true
        shownDialog = WeakReference(AlertDialog.Builder(context)
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(R.string.TXT_OK, null)
            .setOnDismissListener { dialogShowing = false }
            .show())
    }

    fun showMessageDialog(context: Context, title: String?, message: String?) {
        // Shares the guard with showAlertDialog, so an open dialog from either method blocks this
        // one.
        if (dialogShowing && isDialogOpen()) return
        dialogShowing = true
        shownDialog = WeakReference(AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.TXT_OK, null)
            .setOnDismissListener { dialogShowing = false }
            .show())
    }
}
