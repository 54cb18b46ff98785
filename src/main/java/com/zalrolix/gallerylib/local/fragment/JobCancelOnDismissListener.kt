/*
 * Cancels the given coroutine job whenever the dialog it is attached to is dismissed.
 */
package com.zalrolix.gallerylib.local.fragment

import android.content.DialogInterface
import kotlinx.coroutines.Job

class JobCancelOnDismissListener(
    val loadJob: Job
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        loadJob.cancel()
    }
}
