package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.PopListHeaderEditText
import com.zalrolix.mydeaslib.databinding.ViewUcdTextEditBinding
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDConfigurations

/**
 * The designer's text editor: a panel (view_ucd_text_edit) with the text field, its alignment and
 * colour tools, and done/cancel. [showEditor] opens it on a text; Done commits the typed text to
 * [onCommit] and closes it, Cancel closes it ([onClose]) without committing. While the keyboard is
 * up the tool panels give way to a keyboard "done" button; when it goes down they come back. A
 * picked colour is applied to the text at once and reported to [onTextObjectChange] half a second
 * after the last pick.
 */
class UCDEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val binding: ViewUcdTextEditBinding = ViewUcdTextEditBinding.inflate(LayoutInflater.from(context), this, true)

    /** The item the text belongs to; it decides how the editor opens (see [TextEditFocusRunnable]). */
    @JvmField
    var product: UCDConfigurations? = null

    /** The text as typed so far. */
    @JvmField
    var text: String = ""

    @JvmField
    var onCommit: ((String) -> Unit)? = null

    @JvmField
    var onClose: (() -> Unit)? = null

    /** Told when the keyboard's back closes the editor. */
    var onBack: (() -> Unit)? = null

    /** Told (debounced) with the text after a colour pick. */
    var onTextObjectChange: ((TextObject) -> Unit)? = null

    /** The value field of a size/spacing list the user is typing into, if any. */
    var currentEditText: PopListHeaderEditText? = null

    /** The text being edited. */
    var textObject: TextObject? = null

    val mainHandler = Handler(Looper.getMainLooper())

    /** The text as last reported to [onTextObjectChange]. */
    private var reportedTextObject: TextObject? = null

    val textObjectColorUpdateTask = Runnable {
        reportedTextObject = textObject
        textObject?.let { onTextObjectChange?.invoke(it) }
    }

    /** The panel's height before the tools part is animated (see [UCDEditTextHeightUpdateListener]). */
    var originalHeight: Int = 0
    var expandedHeight: Int = 0
    var maxShrink: Int = 0

    init {
        visibility = GONE
        binding.textEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                text = s?.toString().orEmpty()
                binding.clearImage.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        binding.textEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // While typing, the keyboard's done replaces the tool panels.
                setToolsVisible(false)
                binding.keyboardDone.visibility = View.VISIBLE
            }
        }
        binding.textEdit.setOnKeyboardHideListener(object : KeyboardListenTextEditView.OnKeyboardHideListener {
            override fun onKeyboardHide() {
                binding.textEdit.clearFocus()
                post(TextEditRunnable(this@UCDEditTextView, 0))
            }
        })
        binding.doneText.setOnClickListener { EditTextCallback(this, 1).invoke() }
        binding.keyboardDone.setOnClickListener { EditTextCallback(this, 2).invoke() }
        binding.cancelText.setOnClickListener { EditTextCallback(this, 3).invoke() }
        binding.clearImage.setOnClickListener { binding.textEdit.setText("") }
        binding.alignLeftImage.setOnClickListener { align(Gravity.START) }
        binding.alignCenterImage.setOnClickListener { align(Gravity.CENTER_HORIZONTAL) }
        binding.alignRightImage.setOnClickListener { align(Gravity.END) }
        binding.colorLayout.setOnClickListener { showColorPicker() }
        binding.selfEditScroll.setOnTouchListener(TouchListenerDispatcher(this, 1))
    }

    /** Opens the editor on [textObject] of [product]. */
    fun showEditor(textObject: TextObject, product: UCDConfigurations?) {
        this.textObject = textObject
        this.reportedTextObject = textObject
        this.product = product
        this.text = textObject.text.orEmpty()
        visibility = VISIBLE
        post(TextEditFocusRunnable(this, context))
    }

    /** Shows [textObject] again when it is the text being edited (after an undo, say). */
    fun refreshTextObject(textObject: TextObject) {
        if (textObject.id != this.textObject?.id) return
        this.textObject = textObject
        this.reportedTextObject = textObject
        this.text = textObject.text.orEmpty()
        binding.textEdit.setText(text)
        updateTextColor(textObject.color.orEmpty())
    }

    /** Closes the editor without committing and hides the keyboard. */
    fun dismiss() {
        closeEditor()
        DeviceUtil.hideSoftKeyboard(context, binding.textEdit)
    }

    /** Back closes an open editor as Cancel does; false when the editor is not shown. */
    fun onBackPressed(): Boolean {
        if (visibility != VISIBLE) return false
        EditTextCallback(this, 3).invoke()
        return true
    }

    /** Puts the text and its colour in the field and brings the tool panels back. */
    fun prepare() {
        val field = binding.textEdit
        if (field.text?.toString() != text) {
            field.setText(text)
        }
        updateTextColor(textObject?.color.orEmpty())
        TextEditRunnable(this, 0).run()
    }

    fun setToolsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.menuLayout.visibility = visibility
        binding.alignLayout.visibility = visibility
        binding.colorLayout.visibility = visibility
    }

    /** Hides the editor; a colour change still waiting is reported now. */
    fun closeEditor() {
        mainHandler.removeCallbacks(textObjectColorUpdateTask)
        if (textObject !== reportedTextObject) {
            textObjectColorUpdateTask.run()
        }
        binding.textEdit.clearFocus()
        currentEditText = null
        visibility = GONE
    }

    /** Shows [color] (a "#RRGGBB" value) on the text field and the colour tool. */
    fun updateTextColor(color: String) {
        val parsed = parseColor(color) ?: return
        binding.textEdit.setTextColor(parsed)
        binding.colorImage.setColorFilter(parsed)
    }

    private fun align(gravity: Int) {
        binding.textEdit.gravity = gravity or Gravity.CENTER_VERTICAL
    }

    private fun showColorPicker() {
        val activity = context as? FragmentActivity ?: return
        val current = textObject?.color.orEmpty()
        val window = ColorSelectWindow(
            recommendColors = listOf(ColorItem(current, true, false)),
            customColor = ColorItem(false, current, true),
            onColorSelect = UCDEditTextCallback(this, 4),
            isCustomEnabled = true,
        )
        window.show(activity.supportFragmentManager, "text_color_select")
    }

    private fun parseColor(hex: String): Int? {
        val digits = hex.trim().removePrefix("#").takeIf { it.isNotEmpty() } ?: return null
        return try {
            Color.parseColor("#$digits")
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        /** Focuses the field with the caret at the end and opens the keyboard. */
        @JvmStatic
        fun focusEditor(view: UCDEditTextView) {
            val field = view.binding.textEdit
            field.requestFocus()
            field.setSelection(field.text?.length ?: 0)
            DeviceUtil.showSoftKeyboard(view.context, field)
        }

        /** The text in the field (the last typed text when the field has none). */
        @JvmStatic
        fun resolveText(view: UCDEditTextView): String =
            view.binding.textEdit.text?.toString() ?: view.text
    }
}
