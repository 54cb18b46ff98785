package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text field that reports when the user closes the soft keyboard with the back key while the field
 * is being edited, which a plain EditText does not tell its owner.
 */
class KeyboardListenTextEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Told each time the keyboard is dismissed with the back key. */
    interface OnKeyboardHideListener {
        fun onKeyboardHide()
    }

    private var onKeyboardHideListener: OnKeyboardHideListener? = null

    fun setOnKeyboardHideListener(listener: OnKeyboardHideListener?) {
        onKeyboardHideListener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // The back key reaches the field before the IME closes; only the release counts, so one
        // press reports once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onKeyboardHideListener?.onKeyboardHide()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
