package com.zalrolix.myorders.orderdetail.reorder

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.zalrolix.photoart.R

/**
 * Asks how to reorder an item: look at it (and change it) first, or reorder it as it was. When
 * reordering is not allowed for the item only the first choice is offered.
 */
class ReorderPromptDialog(
    private val activity: Activity,
    private val allowReorder: Boolean,
    private val onPreview: () -> Unit,
    private val onReorder: () -> Unit
) {
    fun show() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.TXT_REORDER_MYDEALS)
            .setNegativeButton(R.string.TXT_CANCEL) { dialog, _ -> dialog.dismiss() }
            .setNeutralButton(R.string.TXT_PREVIEW) { dialog, _ ->
                dialog.dismiss()
                onPreview()
            }
        if (allowReorder) {
            builder.setPositiveButton(R.string.TXT_REORDER_MYDEALS) { dialog, _ ->
                dialog.dismiss()
                onReorder()
            }
        }
        builder.create().show()
    }
}
