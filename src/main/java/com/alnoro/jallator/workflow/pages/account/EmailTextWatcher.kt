package com.alnoro.jallator.workflow.pages.account

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Watches the email field of the forgot-password screen: the clear icon shows at its right end
 * while the field holds text and goes away once it is empty.
 */
class EmailTextWatcher(
    private val editText: EditText,
    private val activity: ForgetPasswordActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        editText.setCompoundDrawables(null, null, if (s.isNullOrEmpty()) null else activity.clearIcon, null)
    }

    override fun afterTextChanged(s: Editable?) {}
}
