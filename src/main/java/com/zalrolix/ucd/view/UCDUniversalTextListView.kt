package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate

/**
 * The universal designer's list of a page's texts. A tap on a text reports it to [onTextClick]
 * (TextObjectClickListener; mode 0 not when the page's texts repeat on every page), the list's
 * action button runs [onTextAction] (ViewClickDispatcher kind 9), and a text field's clear icon
 * empties it (ClickActionListener kind 1).
 */
class UCDUniversalTextListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The page whose texts are listed. */
    @JvmField
    var subTemplate: UCDSubTemplate? = null

    /** The design's template. */
    @JvmField
    var template: UCDTemplate? = null

    @JvmField
    var onTextClick: ((TextObject) -> Unit)? = null

    @JvmField
    var onTextAction: (() -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    companion object {
        /** Shows [clearIcon] while [editText] holds text and hides it when it is empty. */
        @JvmStatic
        fun toggleClearText(editText: EditText, clearIcon: ImageView) {
            clearIcon.visibility = if (editText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
