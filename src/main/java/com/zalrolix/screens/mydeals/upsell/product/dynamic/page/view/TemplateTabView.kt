package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.FormContainerView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DynamicFragmentViewHelper

/**
 * The template tabs of a form design page: one tab per template that has a form (in the
 * templates' order), each with its own form; the form of the tab shown sits below the tabs. The
 * tabs are built from the page's fragment the first time they are needed (once the view belongs
 * to it). Selecting a tab tells the listener the template and its form.
 */
class TemplateTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Told which template tab was selected, with that tab's form. */
    interface OnTabSelectedListener {
        fun onTabSelected(templateId: String, formContainer: FormContainerView?)
    }

    private val tabRow = LinearLayout(context)
    private val formFrame = FrameLayout(context)
    private val forms = LinkedHashMap<String, FormContainerView>()
    private val tabs = LinkedHashMap<String, TextView>()
    private var listener: OnTabSelectedListener? = null

    /** The template of the tab shown; null before the tabs are built. */
    var selectedTemplateId: String? = null
        private set

    init {
        orientation = VERTICAL
        tabRow.orientation = HORIZONTAL
        addView(tabRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(formFrame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        this.listener = listener
    }

    /** The form of the tab shown; null while there is none. */
    fun getCurrentTabFormView(): FormContainerView? {
        buildTabs()
        return selectedTemplateId?.let { forms[it] }
    }

    /** Shows the tab of the template and tells the listener; nothing for a template without a tab. */
    fun selectTemplate(templateId: String) {
        buildTabs()
        if (!forms.containsKey(templateId)) {
            return
        }
        show(templateId)
        listener?.onTabSelected(templateId, forms[templateId])
    }

    private fun buildTabs() {
        if (forms.isNotEmpty()) {
            return
        }
        val fragment = runCatching { FragmentManager.findFragment<DynamicFragment>(this) }.getOrNull() ?: return
        val templates = DynamicPCUManager.getInstance().templates.values
            .filter { it.id != null && it.formConfig != null }
            .sortedBy { it.order }
        val padding = DeviceUtil.dp2px(8f)
        for (template in templates) {
            val id = template.id!!
            forms[id] = DynamicFragmentViewHelper.createFormView(fragment, formFrame, template.formConfig!!)
            val tab = TextView(context)
            tab.text = template.name ?: id
            tab.setPadding(padding, padding, padding, padding)
            tab.setOnClickListener { selectTemplate(id) }
            tabs[id] = tab
            tabRow.addView(tab)
        }
        val first = fragment.templateId?.takeIf { forms.containsKey(it) } ?: forms.keys.firstOrNull()
        first?.let { show(it) }
    }

    private fun show(templateId: String) {
        selectedTemplateId = templateId
        formFrame.removeAllViews()
        forms[templateId]?.let { form ->
            (form.parent as? ViewGroup)?.removeView(form)
            formFrame.addView(form)
        }
        for ((id, tab) in tabs) {
            tab.setTypeface(null, if (id == templateId) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
