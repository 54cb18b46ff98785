package com.zalrolix.smsoptin

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener

/**
 * The SMS opt-in promo shown as a dialog: an [SMSTextOptInOverlay] filling the window; a tap on
 * the overlay's dimmed surround closes it (DispatchingClickListener kind 2).
 */
class SMSOverlayDialog(context: Context) : AppCompatDialog(context) {

    lateinit var overlay: SMSTextOptInOverlay
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overlay = SMSTextOptInOverlay(context)
        setContentView(overlay)
        // The overlay's dimmed surround (its layout's clickable root) closes the dialog; the card
        // in the middle takes its own taps so they do not reach the surround.
        overlay.getChildAt(0).setOnClickListener(DispatchingClickListener(this, 2))
        (overlay.binding.title.parent as View).isClickable = true
    }
}
