package com.alnoro.jallator.workflow.pages.account

import android.view.View

/**
 * The account page's email field focus (FocusChangeHandler's mode 0, on its own: its other modes
 * serve the older sign-in pages of this package, which are not built).
 */
class EmailFocusChangeListener(val fragment: ChangePasswordFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The clear button shows only while the email field has focus and holds text.
        if (hasFocus && fragment.emailEdit.text.isNotEmpty()) {
            fragment.clearButton.visibility = View.VISIBLE
        } else {
            fragment.clearButton.visibility = View.GONE
        }
    }
}
