package com.zalrolix.fplib.tools

import android.content.Context
import android.widget.Toast

/** Short toasts; a null context or empty text shows nothing. */
object ToastUtil {
    @JvmStatic
    fun showShort(context: Context?, resId: Int) {
        context ?: return
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showShort(context: Context?, text: CharSequence?) {
        if (context == null || text.isNullOrEmpty()) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
