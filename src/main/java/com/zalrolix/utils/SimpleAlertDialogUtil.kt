package com.zalrolix.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zalrolix.photoart.R

object SimpleAlertDialogUtil {
    /**
     * Shared by both methods, so at most one dialog from here shows at a time; a call made while
     * one is open is dropped, not queued.
     */
    private var dialogShowing = false

    @JvmStatic
    fun showAlertDialog(context: Context, titleResId: Int, messageResId: Int) {
        if (dialogShowing) return
        // Cleared only by the dismiss listener.
        dialogShowing = true
        AlertDialog.Builder(context)
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(R.string.TXT_OK, null)
            .setOnDismissListener { dialogShowing = false }
            .show()
    }

    fun showMessageDialog(context: Context, title: String?, message: String?) {
        if (dialogShowing) return
        dialogShowing = true
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.TXT_OK, null)
            .setOnDismissListener { dialogShowing = false }
            .show()
    }
}
