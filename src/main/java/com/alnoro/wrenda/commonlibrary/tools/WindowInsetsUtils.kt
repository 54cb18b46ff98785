package com.alnoro.wrenda.commonlibrary.tools

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WindowInsetsUtils {
    /** A view's padding before insets were applied. */
    data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

    /** Calls block with the system-bar insets each time they are applied to the root view. */
    @JvmStatic
    fun setRootViewApplyWindowInsets(root: View?, block: (Insets) -> Unit) {
        if (root == null) return
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            block(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }
}
