package com.zalrolix.handwriting.renderlibrary.view

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a message as it is printed in real script (handwriting) on the card. The printed area is the
 * view's own area: a message fits when, laid out at the view's text size and width, its lines take
 * no more than the view's height.
 */
class RSTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Shows [content] in the view. */
    fun setContent(content: String?) {
        text = content ?: ""
    }

    /**
     * Whether [content] fits the printed area. Before the view is laid out (no width yet) nothing
     * can be measured, and the content counts as fitting.
     */
    fun isContentFit(content: String): Boolean {
        val availableWidth = width - paddingLeft - paddingRight
        val availableHeight = height - paddingTop - paddingBottom
        if (availableWidth <= 0 || availableHeight <= 0) {
            return true
        }
        val layout = StaticLayout.Builder.obtain(content, 0, content.length, paint, availableWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
        if (maxLines in 1 until layout.lineCount) {
            return false
        }
        return layout.height <= availableHeight
    }
}
