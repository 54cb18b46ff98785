/*
 * Shows a t-shirt design page: a preview, template tabs with a form for each tab, and a
 * call-to-action area. onCreateView takes the base layout's preview, controls, subtitle, header
 * and button out of their parents. It puts the preview and controls into a scrolling content
 * column and the other three into a separate CTA container. Selecting a tab swaps formContainer to
 * that tab's form. Both a tab change and a form edit then run the same chain: total price,
 * preview, content, then SKU. A keyboard-visibility stream hides the CTA container while the soft
 * keyboard is open and is disposed in onDestroyView.
 */
package com.zalrolix.screens.mydeals.upsell.product.formpcu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.mydeaslib.databinding.MdLayoutScrollDesignerBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.BaseFormWidget
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ColorSizeSelectorView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.FormContainerView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ITotalDiffPrice
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.TemplateTabView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay
import com.zalrolix.utils.drawableToFile
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import kotlin.math.roundToInt

class TShirtPCUViewFormFragment: DynamicFragment() {
    /**
     * At 1.0 the initial preview in onCreateView is square, with height equal to the screen width.
     */
    private val aspectRatio = 1.0f
    private val sideMarginPx = DeviceUtil.dp2px(10.0f)

    /**
     * Refers to the selected tab's form and is replaced on each tab selection, so the price, SKU
     * and validity reads follow the selected template.
     */
    var formContainer: FormContainerView? = null
    private var templateTabView: TemplateTabView? = null

    private var ctaContainer: LinearLayout? = null
    private var keyboardDisposable: Disposable? = null
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var layoutCtrls: View

    /**
     * The manager's current template id is updated on every tab selection, so this is true only
     * for the fragment whose templateId matches the selected tab.
     */
    fun isCurrentTemplateSelected(): Boolean = DynamicPCUManager.getInstance().currentTemplateId == templateId

    fun isCustomizable(): Boolean = false

    /**
     * Looked up from the manager on each call rather than cached, so it reflects the current
     * templateId.
     */
    fun getDynamicItem(): DynamicItem = DynamicItemManager.getInstance().getDynamicItemByTemplateId(templateId)

    /**
     * Resolves the overlay in three steps: the template, then the item's layout, then the overlay
     * named by that layout.
     */
    fun getCurrentOverlay(): DynamicOverlay {
        val dynamicTemplate = DynamicPCUManager.getInstance().getTemplate(templateId)
        val dynamicLayout   = DynamicPCUManager.getInstance().getLayout(getDynamicItem().templateId, getDynamicItem().layoutId)
        return DynamicPCUManager.getInstance().getOverlay(dynamicTemplate, dynamicLayout.overlayName)
    }

    private fun initFormView(container: LinearLayout) {
        this.formContainer?.refreshWidgets()
        // Each form edit reruns the refresh chain in a fixed order, with the price first and the
        // SKU last.
        this.formContainer?.setContentChangeListener {
            this@TShirtPCUViewFormFragment.updateTotalPrice()
            this@TShirtPCUViewFormFragment.refreshPCUView()
            this@TShirtPCUViewFormFragment.refreshContent()
            this@TShirtPCUViewFormFragment.applySelectedSku()
        }
    }

    fun applySelectedSku() {
        // The selections of the form widgets, joined with "|", identify the SKU of the current template.
        val formText = formContainer?.children
            ?.filter { it is BaseFormWidget }
            ?.map { (it as BaseFormWidget).getFormValue()?.toString() ?: "" }
            ?.joinToString("|") ?: return
        // Example: widget values "Red", null and "L" give "Red||L". The SKU matched is the one
        // among this template's SKUs whose options equal that text exactly.
        val productSkuDataObj = MDUpsellManager.getInstance().getCurrentProductInfo()
        val productSkuInfos = productSkuDataObj?.skuList?.filter { it.templateId == this.templateId } ?: return
        val skuTmp: MDProductFactory.MDSKUInfo? = productSkuInfos.find { it.options == formText }
        // With no match, the previously selected SKU is left unchanged.
        if (skuTmp != null) {
            m_frameSKU = skuTmp
            DynamicPCUManager.getInstance().setSelectedSku(skuTmp.sku)
        }
    }

    fun updateTotalPrice() {
        // Only Float values count, and every other value counts as 0. For example, values 2.5f,
        // "M" and 1.0f sum to 3.5. The result is null only when formContainer is null.
        val totalDiff = formContainer?.children?.filter { it is BaseFormWidget }?.map { ((it as BaseFormWidget).getFormValue() as? Float) ?: 0f }?.sum()
        if (totalDiff != null) {
            // Every widget that shows a price difference receives the same total.
            formContainer?.children?.filter { it is ITotalDiffPrice }?.forEach { (it as ITotalDiffPrice).setTotalDiffPrice(totalDiff) }
        }
        formContainer?.children?.filter { it is ColorSizeSelectorView }?.forEach { (it as ColorSizeSelectorView).refreshState() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        // The pan mode is set before super.onCreate, so the window moves content up for the
        // keyboard instead of resizing it.
        activity?.let { it.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) }
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        startOnCreateViewTrace(savedInstanceState)

        designerTemplate = DynamicPCUManager.getInstance().getDesignerTemplate("tshirt_form_designer")

        // If the base class builds no view, this returns null and none of the wiring below runs,
        // including the keyboard stream.
        val rootView: View = super.onCreateView(inflater, container, savedInstanceState) ?: return null

        // The root is made to wrap its content so it can sit inside the scrolling column.
        rootView.layoutParams?.let{
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: run {
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val containerWidth = DeviceUtil.getScreenWidth(requireContext())
        // With an aspect ratio of 1.0, a 1080 px wide screen gives a 1080 × 1080 preview.
        val containerHeight = (containerWidth / aspectRatio).roundToInt()
        this.previewView?.layoutParams?.width = containerWidth
        this.previewView?.layoutParams?.height = containerHeight
        (this.previewView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = sideMarginPx

        // Each view is removed from its current parent first, because Android's addView throws for
        // a view that already has a parent.
        this.layoutCtrls = rootView.findViewById(R.id.layout_ctrls)
        (this.layoutCtrls.parent as ViewGroup).removeView(this.layoutCtrls)
        (this.headerView.parent as ViewGroup).removeView(this.headerView)
        (this.buttonView.parent as ViewGroup).removeView(this.buttonView)
        (this.subtitleView.parent as ViewGroup).removeView(this.subtitleView)

        // The controls follow the root in the scrolling column. The CTA container holds the
        // subtitle, header and button in that order.
        val layoutScrollDesignerBinding = MdLayoutScrollDesignerBinding.inflate(inflater)
        layoutScrollDesignerBinding.llContent.addView(rootView)
        layoutScrollDesignerBinding.llContent.addView(this.layoutCtrls)

        layoutScrollDesignerBinding.llCtaContainer.addView(this.subtitleView)
        layoutScrollDesignerBinding.llCtaContainer.addView(this.headerView)
        layoutScrollDesignerBinding.llCtaContainer.addView(this.buttonView)

        this.ctaContainer = layoutScrollDesignerBinding.llCtaContainer
        this.setupCtaContainer()

        DynamicItemManager.getInstance().getDynamicItemByTemplateId(templateId)
        this.templateTabView = this.layoutCtrls.findViewById(R.id.template_tab)
        // The first tab's form is used until a tab is selected.
        this.formContainer = this.templateTabView?.getCurrentTabFormView()
        this.templateTabView?.setOnTabSelectedListener(object : TemplateTabView.OnTabSelectedListener{

            override fun onTabSelected(templateId: String, formContainer: FormContainerView?) {
                // The template is selected and made current before the dynamic item is read, so
                // getDynamicItem and the pending template refer to the new template.
                selectTemplate(templateId)

                DynamicPCUManager.getInstance().currentTemplateId = templateId

                getDynamicItem().pendingTemplateId.apply{
                    DynamicPCUManager.getInstance().processPendingTemplate(this)
                }

                // The item counts as initialized only when its current design is non-empty.
                getDynamicItem().initialized = !(getDynamicItem().currentDesign().isEmpty())

                this@TShirtPCUViewFormFragment.formContainer = formContainer
                this@TShirtPCUViewFormFragment.initFormView(layoutCtrls as LinearLayout)

                this@TShirtPCUViewFormFragment.updateTotalPrice()
                this@TShirtPCUViewFormFragment.refreshPCUView()
                this@TShirtPCUViewFormFragment.refreshContent()
                this@TShirtPCUViewFormFragment.applySelectedSku()
            }

        })

        // Registers the content listener on the initial form. Only the preview is refreshed here,
        // not the price or the SKU.
        initFormView(this.layoutCtrls as LinearLayout)
        this.formContainer?.refreshWidgets()

        this@TShirtPCUViewFormFragment.refreshPCUView()

        // Any earlier subscription is disposed, so a second onCreateView does not leave two
        // listeners updating the CTA container.
        keyboardDisposable?.dispose()
        keyboardDisposable = Observable.create<Boolean> { emitter ->
            val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val insets = ViewCompat.getRootWindowInsets(rootView)
                // The listener fires on every layout pass. distinctUntilChanged below passes on
                // only real changes between keyboard shown and hidden.
                emitter.onNext(insets?.isVisible(WindowInsetsCompat.Type.ime()) == true)
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            // At onDestroyView the view is already out of the window, whose observer holds the listener.
            emitter.setCancellable { requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }
        }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe({ keyboardShown ->
            ctaContainer?.visibility = if (keyboardShown) View.GONE else View.VISIBLE
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
        )
        // Unlike a tab selection, this marks the item initialized whether or not it has a design.
        getDynamicItem().initialized = true

        stopOnCreateViewTrace()
        return layoutScrollDesignerBinding.root
    }

    /** Caps the CTA container (price, title, footer) to the page's content width, like the content. */
    private fun setupCtaContainer() {
        DeviceExtUtil.limitContentWidth(ctaContainer, contentWidthLimit, true)
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        stopOnViewCreatedTrace()
    }

    override fun onDestroyView() {
        // Disposing runs the cancellable, which removes the layout listener.
        keyboardDisposable?.dispose()
        keyboardDisposable = null
        super.onDestroyView()
    }

    override fun prepareAndCheck(): Boolean {
        // With no photos, a bundled drawable is written to a file and used as the cover. Both
        // paths end in checkDesignReady.
        if (getDynamicItem().photos.isEmpty()) {
            setCoverFile(requireContext().drawableToFile(R.drawable.icon_fp))
            return checkDesignReady()
        }
        return checkDesignReady()
    }

    override fun acceptsItem(item: DynamicItem): Boolean = true

    override fun updatePreviewSize(newWidth: Int, newHeight: Int, force: Boolean) {
        // The requested size is ignored. The width is the screen minus both margins; for example,
        // 1080 px with 30 px margins gives 1020. The height is that width divided by the overlay's
        // width over its height.
        val sn = DeviceUtil.getScreenWidth(requireContext()) - sideMarginPx * 2
        val snheight = (sn / (getCurrentOverlay().width / getCurrentOverlay().height)).roundToInt()

        this.previewView?.layoutParams?.width = sn
        this.previewView?.layoutParams?.height = snheight

        // Checked before the super call, so the branch below reflects whether an item was being
        // edited before resizing.
        val unloaded = getEditingItem() == null
        super.updatePreviewSize(sn, snheight, force)

        if (unloaded){
            this.templateTabView?.selectTemplate(this.templateId)

            formContainer?.children?.filter { it is ColorSizeSelectorView }?.forEach {
                val colorSelector = it as ColorSizeSelectorView
                // Clicks the round button whose tag equals the configured selected value, which
                // reapplies that color. If no button matches, nothing is clicked.
                colorSelector.binding.colorPicker.getColorRoundButtons().find { rb -> rb.tag == colorSelector.colorPickerParams.selectedValue }?.performClick()
            }
        }
    }

    override fun isValidToSubmit(force: Boolean, context: Boolean, preview: Boolean): Boolean {
        // A null form counts as invalid. When the form is invalid, the base check is never called.
        return (formContainer?.isValid() ?: false) && super.isValidToSubmit(force, context, preview)
    }
}
