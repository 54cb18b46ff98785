package com.alnoro.jallator.workflow.pages.orderconfirm

import android.app.Activity
import com.alnoro.jallator.tools.OverlayDialog

internal class OrderConfirmMessageDialog(
    activity: Activity,
    private val url: String
) : OverlayDialog(activity) {

    /**
     * The dialog always shows the PO page whose url was passed in at construction.
     */
    override fun getUrl(): String = url
}
