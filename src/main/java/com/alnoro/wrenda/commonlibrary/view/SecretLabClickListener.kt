package com.alnoro.wrenda.commonlibrary.view

import android.view.View

/** The secret lab's header buttons: action 0 is back (close), 1 is apply. */
class SecretLabClickListener(private val popupWindow: SecretLabPopupWindow, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> popupWindow.onBack()
            1 -> popupWindow.apply()
        }
    }
}
