package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory

import android.view.ViewGroup
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.bean.ColorPreviewItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ColorPreviewSelectorView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.FormContainerView
import org.json.JSONArray
import org.json.JSONObject

/** Builds the views of a dynamic page from its templates. */
class DynamicFragmentViewHelper {

    companion object {
        /**
         * The form a form template describes, made in [parent]'s context for [fragment]'s item: one
         * colour field per entry of its "fields" ({"key", "required", "hint", "options": [colour
         * JSON]}). Each field starts on the colour the item's saved form data names, else its first
         * colour; picking a colour tells the field's listeners and the form.
         */
        @JvmStatic
        fun createFormView(fragment: DynamicFragment, parent: ViewGroup, formTemplate: JSONObject): FormContainerView {
            val container = FormContainerView(parent.context)
            val saved = fragment.getEditingItem()?.formDataJson?.let { runCatching { JSONObject(it) }.getOrNull() }
            val fields = formTemplate.optJSONArray("fields") ?: JSONArray()
            for (i in 0 until fields.length()) {
                val field = fields.optJSONObject(i) ?: continue
                val widget = ColorPreviewSelectorView(parent.context)
                widget.formKey = field.optString("key")
                widget.params.required = field.optBoolean("required")
                widget.params.hint = field.optString("hint")
                val options = field.optJSONArray("options") ?: JSONArray()
                val items = (0 until options.length()).mapNotNull { index -> options.optJSONObject(index)?.let { ColorPreviewItem(it) } }
                val savedId = saved?.optString(widget.formKey)
                val selected = items.firstOrNull { it.id == savedId } ?: items.firstOrNull()
                selected?.isSelected = true
                widget.adapter.setList(items)
                widget.updatePreview(selected)
                widget.adapter.setOnItemClickListener { _, _, position ->
                    items.forEach { it.isSelected = false }
                    items[position].isSelected = true
                    widget.adapter.notifyDataSetChanged()
                    widget.updatePreview(items[position])
                    widget.contentChangeListener?.invoke(widget.formValue, widget)
                    widget.contentDebounceChangeListener?.invoke(widget.formValue, widget)
                    container.notifyDataChanged()
                }
                container.addWidget(widget)
            }
            return container
        }
    }
}
