package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The fields of a dynamic upsell form, one under the other. [formData] holds each field's value
 * under its form key as last read by [refreshWidgets].
 */
class FormContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Form key -> value of the fields, as of the last [refreshWidgets]. */
    var formData: Map<String, Any?> = emptyMap()
        private set

    init {
        orientation = VERTICAL
    }

    /** The form's fields, in the order shown. */
    val widgets: List<BaseFormWidget>
        get() = (0 until childCount).mapNotNull { getChildAt(it) as? BaseFormWidget }

    fun addWidget(widget: BaseFormWidget) {
        addView(widget, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refreshWidgets()
    }

    /** Reads every field's value again into [formData] (a field without a key is kept under ""). */
    fun refreshWidgets() {
        val data = LinkedHashMap<String, Any?>()
        for (widget in widgets) {
            data[widget.formKey.orEmpty()] = widget.formValue
        }
        formData = data
    }

    /** Every required field holds a value. */
    fun isComplete(): Boolean = widgets.all { !it.params.required || (it.formValue?.toString()?.isNotEmpty() == true) }

    /** The form can be submitted: every required field holds a value. */
    fun isValid(): Boolean = isComplete()

    private var onContentChange: ((Int) -> Unit)? = null
    private var onContentDebounceChange: (() -> Unit)? = null
    private val debounceTask = Runnable { onContentDebounceChange?.invoke() }

    /** Told at once of every change of a field, with the form's height. */
    fun setContentChangeListener(listener: ((Int) -> Unit)?) {
        onContentChange = listener
    }

    /** Told of field changes once they stop for [DEBOUNCE_MS]. */
    fun setContentDebounceChangeListener(listener: (() -> Unit)?) {
        onContentDebounceChange = listener
    }

    /**
     * A field's value changed (or the form was built): the values are read again, the change
     * listener is told at once and the debounce listener once the changes stop.
     */
    fun notifyDataChanged() {
        refreshWidgets()
        onContentChange?.invoke(height)
        removeCallbacks(debounceTask)
        postDelayed(debounceTask, DEBOUNCE_MS)
    }

    companion object {
        /** How long the form waits after a change before the debounce listener is told. */
        const val DEBOUNCE_MS = 300L
    }
}
