/*
 * Keeps the editor's Done button enabled only while the QR text field holds text, and dims it to
 * half opacity otherwise.
 */
package com.zalrolix.ucd.view

import android.text.Editable
import android.text.TextWatcher

class QrTextWatcher(private val view: UCDEditQRCodeView): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val textView = view.binding.tvDone
        // A null Editable counts as empty, so Done is disabled.
        textView.isEnabled = !s.isNullOrEmpty()
        textView.alpha = if (textView.isEnabled) 1f else .5f
    }

}
