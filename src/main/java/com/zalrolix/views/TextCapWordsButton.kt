package com.zalrolix.views

import android.content.Context
import android.graphics.Rect
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton

/**
 * A button that shows its text with every word capitalised, until setTextCapWords(false) shows
 * the text as it is given.
 */
class TextCapWordsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        setTextCapWords(true)
    }

    fun setTextCapWords(capWords: Boolean) {
        transformationMethod = if (capWords) CapWords else null
    }

    private object CapWords : TransformationMethod {
        override fun getTransformation(source: CharSequence?, view: View?): CharSequence? =
            source?.toString()?.split(" ")?.joinToString(" ") { word ->
                word.replaceFirstChar { it.titlecase() }
            }

        override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int,
            previouslyFocusedRect: Rect?) = Unit
    }
}
