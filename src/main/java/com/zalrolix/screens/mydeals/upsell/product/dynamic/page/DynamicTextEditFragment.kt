package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.zalrolix.photoart.R

/**
 * The text page of a dynamic design: the preview over one text field. The keyboard's done action
 * (see [TextEditorActionListener]) ends the editing: the keyboard closes and the text is handed to
 * [onTextEdited].
 */
open class DynamicTextEditFragment : DynamicFragment() {

    /** The text field; null until the view is made. */
    var editText: EditText? = null

    /** The text as last edited. */
    var text: String = ""

    /** Told of the text when editing ends; set by whoever shows the page. */
    var onTextEdited: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        val field = EditText(root.context)
        field.setSingleLine()
        field.imeOptions = EditorInfo.IME_ACTION_DONE
        field.setText(text)
        field.setOnEditorActionListener(TextEditorActionListener(this))
        root.findViewById<LinearLayout>(R.id.layout_ctrls)?.addView(
            field, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        editText = field
        return root
    }

    /** Ends the editing: the keyboard closes, the field loses focus and the text is handed on. */
    fun finishEditing() {
        val field = editText ?: return
        text = field.text?.toString().orEmpty()
        val imm = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(field.windowToken, 0)
        field.clearFocus()
        onTextEdited?.invoke(text)
        refreshContent()
    }
}
