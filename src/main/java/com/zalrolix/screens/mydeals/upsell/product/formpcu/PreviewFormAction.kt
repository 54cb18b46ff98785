/*
 * Handles the form-preview fragment's widget callbacks, using a tag fixed at construction. Tag 0
 * saves the form's data as JSON on the dynamic item. Any other tag either shows a widget's preview
 * or ends the preview.
 */
package com.zalrolix.screens.mydeals.upsell.product.formpcu

import androidx.core.view.children
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.BaseFormWidget
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ColorPreviewSelectorView
import org.json.JSONObject

class PreviewFormAction(private val fragment: DynamicFormPreviewFragment, tag: Int) :
    Function2<Any?, Any?, Unit> {

    private val tag: Int

    init {
        this.tag = tag
    }

    override fun invoke(p1: Any?, p2: Any?) {
        // The second argument must be a BaseFormWidget for every tag, because this cast runs
        // before the branch. The first argument is never read.
        val formWidget = p2 as BaseFormWidget;
        when(tag) {
            0 -> {
                fragment.formContainer?.refreshWidgets()
                val allFormData = fragment.formContainer?.formData ?: return
                // Entries with an empty key are dropped, so {"color":"red", "":"x"} is saved as
                // {"color":"red"}. If formContainer is null, the method returns before loading is
                // cleared.
                val filteredFormData = allFormData.mapNotNull { entry ->
                    if (entry.key.isNotEmpty()) entry.key to entry.value else null
                }.toMap()

                fragment.getDynamicItem().formJson = JSONObject(filteredFormData).toString()
                fragment.viewModel?.loading?.value = false
            }
            else -> {
                if (formWidget is ColorPreviewSelectorView && formWidget.isPreviewReady()) {
                    // Another widget with a ready preview takes precedence over this one.
                    val otherPreviewReady = fragment.formContainer!!.children
                        .filterNot { it == formWidget }
                        .filter { it is BaseFormWidget }
                        .map { it as BaseFormWidget }
                        .any { it.isPreviewReady() }
                    val previewUrl = formWidget.getPreviewUrl()
                    // The preview is shown only when this widget is the single ready one and has a
                    // non-empty URL. In every other case, including a p2 that is not a
                    // ColorPreviewSelectorView, finishPreview runs.
                    if (!otherPreviewReady && !previewUrl.isNullOrEmpty()) {
                        fragment.showPreview(previewUrl)
                        return
                    }
                }
                fragment.finishPreview()
            }
        }
    }
}
