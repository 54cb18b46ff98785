package com.zalrolix.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import java.util.WeakHashMap

/** The blocking "loading" dialog of a screen: at most one per activity. */
@Suppress("DEPRECATION")
object LoadingHandler {
    private val dialogs = WeakHashMap<Context, ProgressDialog>()

    @JvmStatic
    fun showLoadingDialog(title: String?, message: String?, cancelable: Boolean, context: Context?) {
        if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) return
        dismissProgress(context)
        val dialog = ProgressDialog(context)
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        dialog.show()
        dialogs[context] = dialog
    }

    @JvmStatic
    fun dismissProgress(context: Context?) {
        if (context == null) return
        val dialog = dialogs.remove(context) ?: return
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // the window was already gone with its activity
        }
    }
}
