/*
 * Shows a dynamic upsell product page whose overlay image URL is built from the colours picked in
 * a form, and moves the base fragment's views into a scrolling layout. onCreateView loads the form
 * designer template, re-parents the controls, header, subtitle and button views, builds the form
 * and splits the overlay URL into a prefix and an extension. Each time the base class fills
 * overlay view params, the URL is rebuilt from the current form data. Hiding the fragment saves
 * the form data as JSON on the dynamic item, and showing it again rebuilds the form.
 */
package com.zalrolix.screens.mydeals.upsell.product.formpcu

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.zalrolix.mydeaslib.databinding.MdLayoutScrollDesignerBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.FormContainerView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DynamicFragmentViewHelper
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicPage
import com.zalrolix.utils.drawableToFile
import com.zalrolix.views.pcuview.PCUView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import kotlin.math.roundToInt
import org.json.JSONObject

class DynamicPCUViewFormFragment : DynamicFragment() {

    private var binding: MdLayoutScrollDesignerBinding? = null
    private var keyboardDisposable: Disposable? = null
    /**
     * Assigned in onCreateView. The keyboard subscriber and the width limit both read it, so
     * neither may run before that.
     */
    private lateinit var ctaContainer: LinearLayout
    /**
     * Lateinit and assigned in onCreateView, so adjustContentWidth and onHiddenChanged must only
     * run after it or they throw.
     */
    private lateinit var layoutCtrls: View
    /**
     * Stays null until populateForm finds a formConfig on the template.
     */
    private var formContainer: FormContainerView? = null
    /**
     * Set together with urlFileExtension by updateUrlParts, which buildUrlFileName depends on.
     */
    private lateinit var urlPrefix: String
    private lateinit var urlFileExtension: String
    /**
     * With 1f the content view's height always equals its width.
     */
    private val aspectRatio = 1f

    override fun acceptsItem(item: DynamicItem): Boolean {
        return true
    }

    override fun isValidToSubmit(isTextCover: Boolean, isCoverEditComplete: Boolean, isWallMapComplete: Boolean): Boolean {
        // If no form was built, submission is never valid. The form check runs first, so the base
        // checks are skipped when it fails.
        return (formContainer?.isValid() ?: false) && super.isValidToSubmit(isTextCover, isCoverEditComplete, isWallMapComplete)
    }

    private fun getDynamicItem(): DynamicItem {
        // Looked up on every call rather than cached, so it reflects the manager's current item.
        return DynamicItemManager.getInstance().getDynamicItemByTemplateId(templateId)
    }
    private fun getCurrentOverlay() : DynamicOverlay {
        val template = DynamicPCUManager.getInstance().getTemplate(templateId)
        val layout = DynamicPCUManager.getInstance().getLayout(getDynamicItem().templateId, getDynamicItem().layoutId)
        // The overlay comes from the template for templateId and the layout named by the item's
        // own template and layout ids.
        return DynamicPCUManager.getInstance().getOverlay(template, layout.overlayName)
    }

    override fun shouldInterceptBack(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        stopOnViewCreatedTrace()
    }

    /**
     * fill the url parts
     */
    private fun updateUrlParts() {
        // Example: "img.png" splits on dots, giving extension "png". Every ".png" is then removed,
        // leaving prefix "img".
        val url = getCurrentOverlay().url
        val lastIndex = url.split(".").last()
        urlFileExtension = lastIndex
        urlPrefix = getCurrentOverlay().url.replace(".$urlFileExtension", "")
    }

    /**
     * build the url file name, with the form data
     */
    private fun buildUrlFileName(): String {
        // Entries with empty keys are dropped. With no form, formData is null and no suffixes are
        // added.
        val formData = formContainer?.formData?.filter { it.key.isNotEmpty() }
        val urlSb = StringBuilder("")
        val bgcolor = formData?.get("background_color")
        if (bgcolor != null) {
            urlSb.append("_$bgcolor")
        }
        val textColor = formData?.get("text_color")
        if (textColor != null) {
            urlSb.append("_$textColor")
        }
        // Example: prefix "img", background_color "red", text_color "blue", extension "png" gives
        // "img_red_blue.png". The background colour always comes before the text colour.
        val url = "$urlPrefix$urlSb.$urlFileExtension"
        Log.d("klkl", url)
        return url
    }

    /**
     * populate the controls layout with the form
     */
    private fun populateForm(layoutCtrls: LinearLayout) {
        // Clears the old form so repeated calls from adjustContentWidth and onHiddenChanged don't
        // stack forms.
        layoutCtrls.removeAllViews()
        val formTemplate = DynamicPCUManager.getInstance().getTemplate(templateId).formConfig
        // Without a formConfig, no form view is added.
        if (formTemplate != null) {
            DynamicFragmentViewHelper()
            formContainer = DynamicFragmentViewHelper.createFormView(this, layoutCtrls, formTemplate)
            layoutCtrls.addView(formContainer!!)
        }
        formContainer?.notifyDataChanged()
        // The reported height is ignored. Any content change just refreshes the content.
        formContainer?.setContentChangeListener { height ->
            refreshContent()
        }
    }

    /**
     * Caps the widths of the controls, the root and the CTA container, makes the content view
     * square at the maximum width, and centres the root. It then rebuilds the form each time it
     * runs.
     */
    override fun adjustContentWidth() {
        super.adjustContentWidth()
        val root = rootView
        DeviceExtUtil.limitContentWidth(layoutCtrls, contentWidthLimit, true)
        DeviceExtUtil.limitContentWidth(root, contentWidthLimit, true)
        DeviceExtUtil.limitContentWidth(binding?.llCtaContainer, contentWidthLimit, true)
        val contentWidthLimited = DeviceExtUtil.getMaxContentWidth(context)
        contentView?.layoutParams?.width = contentWidthLimited
        // Example: a maximum width of 1080 gives a height of 1080 / 1f = 1080.
        contentView?.layoutParams?.height = (contentWidthLimited / aspectRatio).roundToInt()
        // The safe cast leaves gravity unchanged when the root's params are not FrameLayout
        // params.
        val lineParams =  root?.layoutParams as? FrameLayout.LayoutParams
        lineParams?.gravity = Gravity.CENTER_HORIZONTAL
        (layoutCtrls as? LinearLayout)?.let {
            populateForm(it)
        }
    }

    override fun fillViewParams(
        viewName: String, layerId: Int, textDataIndex: Int, page: DynamicPage
    ): HashMap<String, Any?> {
        val viewParams = super.fillViewParams(viewName, layerId, textDataIndex, page)
        // When there is an overlay entry, its url is replaced with the form-derived name so the
        // preview follows the chosen colours.
        val overlay = viewParams["overlay"] as PCUView.ViewParams?
        overlay?.apply {
            url = buildUrlFileName()
        }
        return viewParams
    }

    override fun prepareAndCheck(): Boolean {
        // With no photos, a bundled drawable is written to a file and used as the cover before
        // validation.
        if(this.getDynamicItem().photos.isEmpty()) {
            setCoverFile(requireContext().drawableToFile(R.drawable.icon_fp))
        }
        return validateContent()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On hide, the data callback is detached before the form data is saved. On show, the URL
        // parts are refreshed and the form rebuilt.
        if(hidden) {
            this.formContainer?.let {
                setDataCallback(null)
                val saveData = it.formData.filter { data -> data.key.isNotEmpty() }
                // Example: a form map {"background_color": "red"} is stored as the JSON string
                // {"background_color":"red"}.
                this.getDynamicItem().formDataJson = JSONObject(saveData).toString()
            }
        } else {
            // The URL parts are refreshed before the rebuild so the next fillViewParams uses the
            // current overlay.
            updateUrlParts()
            populateForm(layoutCtrls as LinearLayout)
            setDataCallback(dataCallback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        // Set before super.onCreate so the window pans instead of resizing when the keyboard
        // opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        stopOnStartTrace()
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    override fun onDestroyView() {
        keyboardDisposable?.dispose()
        keyboardDisposable = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        startOnCreateViewTrace(savedInstanceState)
        // The designer template is assigned before the base view is inflated.
        formTemplate = DynamicPCUManager.getInstance().getDesignerTemplate("pcu_form_designer")
        designerTemplate = formTemplate
        // If the base class gives no view, nothing else is set up.
        val inflate = super.onCreateView(inflater, container, savedInstanceState) ?: return null

        val layoutParams = inflate.layoutParams
        // The height is forced to wrap content so the base view fits inside the scrolling content
        // column.
        if (layoutParams == null) {
            inflate.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val contentWidthLimited = DeviceExtUtil.getMaxContentWidth(context)
        contentView?.layoutParams?.width = contentWidthLimited
        contentView?.layoutParams?.height = (contentWidthLimited / aspectRatio).roundToInt()
        // The controls, header, subtitle and button views are detached from their parents. Each
        // cast assumes a parent exists and throws otherwise.
        layoutCtrls = inflate.findViewById(R.id.layout_ctrls)
        (layoutCtrls.parent as ViewGroup).removeView(layoutCtrls)
        (headerView.parent as ViewGroup).removeView(headerView)
        (subtitleView.parent as ViewGroup).removeView(subtitleView)
        (buttonView.parent as ViewGroup).removeView(buttonView)

        // Content order is base view, then controls. CTA order is button, header, subtitle.
        val binding = MdLayoutScrollDesignerBinding.inflate(inflater)
        binding.llContent.addView(inflate)
        binding.llContent.addView(layoutCtrls)
        binding.llCtaContainer.addView(buttonView)
        binding.llCtaContainer.addView(headerView)
        binding.llCtaContainer.addView(subtitleView)
        ctaContainer = binding.llCtaContainer
        this.binding = binding
        refreshContent()
        DynamicItemManager.getInstance().getDynamicItemByTemplateId(templateId)
        populateForm(layoutCtrls as LinearLayout)
        DeviceExtUtil.limitContentWidth(ctaContainer, contentWidthLimit, true)
        // This listener is added alongside the one populateForm sets, so a change can trigger
        // refreshContent through both.
        formContainer?.setContentDebounceChangeListener { refreshContent() }
        this.formContainer?.notifyDataChanged()
        // Reattaches the data callback that onHiddenChanged clears on hide.
        setDataCallback(dataCallback)

        // hide the CTA buttons while the soft keyboard is showing
        keyboardDisposable = Observable.create<Boolean> { emitter ->
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val insets = ViewCompat.getRootWindowInsets(inflate)
                // Every global layout pass emits whether the IME is visible. Missing insets count
                // as not visible.
                emitter.onNext(insets?.isVisible(WindowInsetsCompat.Type.ime()) == true)
            }
            inflate.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // At onDestroyView the view is already out of the window, whose observer holds the listener.
            emitter.setCancellable { requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
        }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isKeyboardVisible ->
                ctaContainer.visibility = if (isKeyboardVisible) View.GONE else View.VISIBLE
            },
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        // Marks the dynamic item as visited whenever this view is created.
        getDynamicItem().isVisited = true

        // URL parts are captured last, and binding.root is returned in place of the base view.
        updateUrlParts()
        stopOnCreateViewTrace()
        return binding.root
    }
}
