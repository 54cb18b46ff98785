/*
 * Runs one startup or UI action, selected by a taskId that is fixed when the object is built. The
 * Int constructor accepts any id. The view-model constructor ignores its argument and always sets
 * id 1, the error dialog. The actions are: refresh the add-another dialog, show the error alert,
 * clear pending-request preferences, run the debugger check, or run the emulator check.
 */
package com.zalrolix.screens.mydeals.upsell.product.utils

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.security.AntiDebugger
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DismissDialogListener
import com.zalrolix.ucd.fragment.DialogShowListener
import com.zalrolix.ucd.fragment.UCDDesignViewModel

/**
 * Picks its action by taskId; any id outside 0 to 5 runs the emulator check. (Ids 2 and 3 replayed
 * the Facebook SDK's own private code; they are kept out of the build in
 * StartupCheckTaskLibraryCases.kt.)
 */
class StartupCheckTask : Runnable {
    val taskId: Int

    constructor(task: Int) {
        taskId = task
    }
    constructor(ucdViewModel: UCDDesignViewModel) {
        taskId = 1
    }

    override fun run() {
        when (taskId) {
            0 -> {
                val instance = AddCopyUtil.addAnotherDialog
                // Does nothing when AddCopyUtil holds no add-another dialog.
                instance?.refresh()
            }
            1 -> {
                // show alerDialog - R.string.TXT_SLAZZER_ERROR_MSG
                val builder = AlertDialog.Builder(AppInfo.getThisActivity())
                // The dialog is built on whatever activity AppInfo reports as current, so that
                // activity must be alive when this runs.
                builder.setMessage(R.string.TXT_SLAZZER_ERROR_MSG)
                val ad: AlertDialog = builder.setPositiveButton(R.string.ok, DismissDialogListener(17)).create()
                ad.setOnShowListener (DialogShowListener(ad, 0))
                ad.show()
            }
            4 -> {
                // clear pending requests, ignoring any failure
                try {
                    // Uses the application context, so the clear does not depend on an activity;
                    // apply() writes asynchronously.
                    val context = AppInfo.getApplication().getApplicationContext()
                    val pendingRequestSharedPreferences =
                        context.getSharedPreferences("PENDING_REQUEST_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    pendingRequestSharedPreferences.edit().clear().apply()
                } catch (t: Throwable) {
                }
            }
            5 -> {
                AntiDebugger.checkDebugger()
            }
            else -> {
                // kill the process when running on an emulator
                if (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith(
                        "generic"
                    )
                    || "google_sdk" == Build.PRODUCT
                ) {
                    // Reached when any check matches. && binds tighter than ||, so that check
                    // needs both brand and device to start with "generic".
                    android.os.Process.killProcess(android.os.Process.myPid())
                    // Each later step runs only if the one before it returned, so this branch
                    // never returns normally once a check matches.
                    System.exit(1)
                    throw java.lang.RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
                }
            }
        }
    }
}
