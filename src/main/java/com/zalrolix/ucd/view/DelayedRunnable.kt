package com.zalrolix.ucd.view

import android.view.View

/**
 * Work the QR code editor posts to run shortly after its text field closes. Kind 0 puts back the
 * option controls that onFocusChange hid while the field was being edited: the icon, the bar-code
 * box, the transparency toggle and the bottom actions, and hides the keyboard Done button again.
 */
class DelayedRunnable(private val view: UCDEditQRCodeView, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val binding = view.binding
                binding.ivIcon.visibility = View.VISIBLE
                binding.cbQrCodeBarCode.visibility = View.VISIBLE
                binding.clToggle.visibility = View.VISIBLE
                binding.llBottom.visibility = View.VISIBLE
                binding.keyboardDone.visibility = View.GONE
            }
        }
    }
}
