/*
 * Copies the view's clipboard text to the system clipboard on click, falling back to its visible
 * text when that is null. On Android 12L and lower it also shows a short toast confirming the
 * copy.
 */
package com.zalrolix.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.photoart.R

class CopyClipboardClickListener(
    private val context: Context,
    private val clipboardView: CopyClipboardTextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The same string is used as both the clip's label and its content.
        val clipData = ClipData.newPlainText(
            clipboardView.clipboardText ?: clipboardView.text.toString(),
            clipboardView.clipboardText ?: clipboardView.text.toString()
        )
        clipboard.setPrimaryClip(clipData)

        // Only show a toast for Android 12 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
            SafeToast.makeText(context, context.getString(R.string.order_number_copied), Toast.LENGTH_SHORT).show()
    }

}
