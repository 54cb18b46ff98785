package com.zalrolix.screens.mydeals.upsell.product.formpcu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.BaseFormWidget
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ColorPreviewSelectorView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.FormContainerView

/**
 * The form page of a dynamic item (the "item_id" argument): its fields, and over them the product
 * preview of the colour being picked. Each change of a field shows (or ends) the preview at once,
 * and stores the form into the item's formJson once the user stops picking.
 */
class DynamicFormPreviewFragment : Fragment() {

    /** Whether the form is being stored. */
    class FormPreviewViewModel : ViewModel() {
        val loading = MutableLiveData(false)
    }

    var formContainer: FormContainerView? = null
    var viewModel: FormPreviewViewModel? = null
    private var previewImage: ImageView? = null

    val itemId: String?
        get() = arguments?.getString(ARG_ITEM_ID)

    /** The item the form is of; a new one is kept with the running upsell's items when there is none yet. */
    fun getDynamicItem(): DynamicItem {
        val manager = DynamicItemManager.getInstance()
        return manager.getItem(itemId) ?: DynamicItem().also {
            it.id = itemId
            manager.addItem(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[FormPreviewViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val scroll = ScrollView(context)
        val form = FormContainerView(context)
        scroll.addView(form)
        root.addView(scroll, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val preview = ImageView(context)
        preview.adjustViewBounds = true
        preview.visibility = View.GONE
        preview.setOnClickListener { finishPreview() }
        root.addView(preview, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        formContainer = form
        previewImage = preview
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        formContainer = null
        previewImage = null
    }

    /** Adds a field to the form; a colour field previews and stores its changes. */
    fun addFormWidget(widget: BaseFormWidget) {
        formContainer?.addWidget(widget)
        if (widget is ColorPreviewSelectorView) {
            val preview = PreviewFormAction(this, 1)
            val store = PreviewFormAction(this, 0)
            widget.contentChangeListener = { value, view -> preview(value, view) }
            widget.contentDebounceChangeListener = { value, view ->
                viewModel?.loading?.value = true
                store(value, view)
            }
        }
    }

    /** Shows the product picture at [url] over the form. */
    fun showPreview(url: String) {
        val image = previewImage ?: return
        image.visibility = View.VISIBLE
        FPImageLoader.getInstance().displayImage(url, image, null, null)
    }

    /** Hides the product picture, back to the form. */
    fun finishPreview() {
        previewImage?.let {
            it.setImageDrawable(null)
            it.visibility = View.GONE
        }
    }

    companion object {
        const val ARG_ITEM_ID = "item_id"
    }
}
