package com.alnoro.jallator.workflow.pages.orderconfirm

import android.app.Activity
import com.alnoro.jallator.tools.OverlayDialog

internal class OrderConfirmMessageDialog(
    activity: Activity,
    private val message: String
) : OverlayDialog(activity) {

    /**
     * The dialog always shows the message passed in at construction.
     */
    override fun getMessage(): String = message
}
