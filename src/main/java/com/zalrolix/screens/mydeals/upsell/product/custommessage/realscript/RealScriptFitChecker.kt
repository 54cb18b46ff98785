package com.zalrolix.screens.mydeals.upsell.product.custommessage.realscript

import com.zalrolix.handwriting.renderlibrary.view.RSTextView

/**
 * Checks whether a custom message fits the real-script (handwriting) area of the card, measured on
 * the preview's [RSTextView]. The check runs once the view has been laid out, and its answer goes to
 * the listener on the main thread.
 */
object RealScriptFitChecker {

    /** Told whether the checked message fits. */
    interface OnFitCheckListener {
        fun onFitChecked(content: String, isFit: Boolean)
    }

    @JvmStatic
    fun checkContentIfOk(rsTextView: RSTextView, content: String, listener: OnFitCheckListener) {
        rsTextView.post {
            listener.onFitChecked(content, rsTextView.isContentFit(content))
        }
    }
}
