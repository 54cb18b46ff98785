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
}
