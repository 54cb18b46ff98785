/*
 * Copies a checkbox's state into the QR code view's logo flag and regenerates the QR code only
 * when that flag changes.
 */
package com.zalrolix.ucd.view

import android.widget.CompoundButton

class QRCodeCheckedListener(private val qrCodeView: UCDEditQRCodeView) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (qrCodeView.logoChecked != isChecked) {
            qrCodeView.logoChecked = isChecked
            qrCodeView.updateQRCode()
        }
    }
}
