package com.alnoro.wrenda.commonlibrary.view

import android.view.View

/** Shows the secret lab over parent once the UI thread gets to it (action 0). */
class SecretLabShowRunnable(
    private val popupWindow: SecretLabPopupWindow,
    private val parent: View,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> popupWindow.show(parent)
        }
    }
}
