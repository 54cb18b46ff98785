package com.zalrolix.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that copies to the clipboard when tapped: the text set with [setCopyText], or what
 * it shows when none was set.
 */
class CopyClipboardTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var clipboardText: String? = null
        private set

    init {
        setOnClickListener(CopyClipboardClickListener(context, this))
    }

    fun setCopyText(text: String?) {
        clipboardText = text
    }
}
