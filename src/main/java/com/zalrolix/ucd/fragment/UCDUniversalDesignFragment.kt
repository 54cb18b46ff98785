package com.zalrolix.ucd.fragment

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.mydeaslib.databinding.FragmentUcdUniversalDesignBinding
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.MenuBarType
import com.zalrolix.ucd.model.ObjectEditMode
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UUCDPhotoUploadResult
import com.zalrolix.ucd.utils.isRepeatText
import com.zalrolix.ucd.view.UCDDesignView
import com.zalrolix.ucd.view.UCDEditTextView
import com.zalrolix.ucd.view.UCDEditorInitParam
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * The designer of a universal product: one page of the design at a time (arrows step through the
 * pages), the edit panel listing the design's sides, an action button that goes on to the next
 * side and, after the last one, adds the item to the cart, and two panels laid over the bottom
 * (edit tools, overlays) that back closes first. Photos uploaded for an asset (a logo) are put on
 * it through [applyUploadedPhotoToAsset].
 *
 * Arguments: ITEM_ID (the item designed), OPEN_FROM, SOURCE ("cart" when opened from the cart),
 * EXTRA_SLUG.
 */
class UCDUniversalDesignFragment : UCDBaseDesignFragment() {

    /** The AI sticker's cartoon choice dialog while it is shown. */
    @JvmField
    var dialog: AppCompatDialog? = null

    /**
     * True once the customer has filled in the text that repeats on the design's other pages; the
     * action button then only turns into the add-to-cart (or next item) button on such a page.
     */
    @JvmField
    var isRepeatTextSatisfied: Boolean = false

    /** Where the item comes from ("cart" when the designer was opened from the cart). */
    @JvmField
    var source: String? = null

    /** The view that draws the page shown; null until the design has a page. */
    @JvmField
    var ucdDesignView: UCDDesignView? = null

    lateinit var binding: FragmentUcdUniversalDesignBinding
        private set

    /** The designs made for each of a quantity ("different designs"); shared with the activity. */
    val pcDifferentDesignViewModel: PCDifferentDesignViewModel by activityViewModels()

    override fun createDesignView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUcdUniversalDesignBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        designViewModel = ViewModelProvider(this)[UCDDesignViewModel::class.java]
        itemId = arguments?.getString(KEY_ITEM_ID) ?: ""
        source = arguments?.getString(KEY_SOURCE)
        initEventObserver()

        binding.actionButton.setOnClickListener(UcdUniversalClickHandler(this, ACTION_MAIN))
        binding.backButton.setOnClickListener(UcdUniversalClickHandler(this, ACTION_BACK))
        binding.closeButton.setOnClickListener(UcdUniversalClickHandler(this, ACTION_CLOSE))
        binding.previousButton.setOnClickListener(UcdUniversalClickHandler(this, ACTION_PREVIOUS))
        binding.nextButton.setOnClickListener(UcdUniversalClickHandler(this, ACTION_NEXT))

        val editDesignView = binding.editDesignView
        editDesignView.onItemSelected = { _, subTemplate ->
            val id = subTemplate?.id
            if (id != null && id != designViewModel.uiState.value.currentSubTemplate) {
                designViewModel.updateCurrentSubTemplate(id)
            }
        }
        editDesignView.onLastItemClick = { addToCart() }
        editDesignView.onMenuBarAction = { type ->
            when (type) {
                MenuBarType.Undo -> viewLifecycleOwner.lifecycleScope.launch { designViewModel.undo() }
                MenuBarType.Redo -> viewLifecycleOwner.lifecycleScope.launch { designViewModel.redo() }
                else -> Unit
            }
        }
        editDesignView.showMenuBar(designViewModel.menuBarUIState)
        editDesignView.addPhoto = { photo ->
            designViewModel.setSelectedPhoto(photo)
            showPhotoSelectDialog()
        }

        designViewModel.initialize()
        designViewModel.initTemplate(templateKey, false)
        viewLifecycleOwner.lifecycleScope.launch {
            designViewModel.fullData.collect { data -> render(data) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            designViewModel.uiState.collect { render(designViewModel.fullData.value) }
        }
        // The page is scaled to the container, so it is drawn again once the container has a size.
        binding.designContainer.post { render(designViewModel.fullData.value) }
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        ucdDesignView = null
        designView = null
        super.onDestroyView()
    }

    override fun adaptLayout() {
        if (view != null) render(designViewModel.fullData.value)
    }

    /**
     * Draws the current page of [data] scaled into the design container, selects its side in the
     * edit panel and shows the arrows that lead to other pages.
     */
    private fun render(data: UCDFullData?) {
        if (view == null) return
        val template = data?.ucdTemplate ?: return
        val pages = template.subTemplates.orEmpty()
        if (pages.isEmpty()) return
        val state = designViewModel.uiState.value
        val page = pages.firstOrNull { it.id == state.currentSubTemplate } ?: pages.first()
        val pageData = data.copy(ucdTemplate = template.copy(subTemplates = listOf(page)))

        val container = binding.designContainer
        val pageView = ucdDesignView ?: UCDDesignView(requireContext(), state, pageData).also { created ->
            created.textInfoChange = {
                isRepeatTextSatisfied = isRepeatText(designViewModel.getCurrentSubTemplate(), designViewModel.fullData.value?.ucdTemplate)
            }
            created.addPhoto = { photo ->
                designViewModel.setSelectedPhoto(photo)
                showPhotoSelectDialog()
            }
            created.assetClicked = { asset -> designViewModel.setSelectedObject(asset) }
            created.updateSubTemplate = { edited, _ -> designViewModel.updateSubTemplate(edited) }
            created.textClick = { text -> showTextEditor(created, text) }
            container.addView(created, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            ucdDesignView = created
            designView = created
        }
        val pageW = page.webW ?: 0.0
        val pageH = page.webH ?: 0.0
        val scale = if (pageW > 0.0 && pageH > 0.0 && container.width > 0 && container.height > 0) {
            min(container.width / pageW, container.height / pageH)
        } else {
            1.0
        }
        val width = (pageW * scale).toFloat()
        val height = (pageH * scale).toFloat()
        val layoutParam = if (width > 0f && height > 0f) ConstraintLayout.LayoutParams(width.toInt(), height.toInt()) else null
        pageView.initView(state, pageData, UCDEditorInitParam(RectF(0f, 0f, width, height), scale, layoutParam))

        val editDesignView = binding.editDesignView
        if (editDesignView.ucdFullData?.ucdTemplate?.subTemplates?.map { it.id } != pages.map { it.id }) {
            editDesignView.setUcdFullData(data)
        }
        if (editDesignView.subTemplate?.id != page.id) editDesignView.setSubTemplate(page)

        val index = pages.indexOf(page)
        binding.previousButton.visibility = if (index > 0) View.VISIBLE else View.GONE
        binding.nextButton.visibility = if (index < pages.size - 1) View.VISIBLE else View.GONE
    }

    /** Opens the text editor on [text] in the edit panel; Done puts the typed text on the page. */
    private fun showTextEditor(pageView: UCDDesignView, text: TextObject) {
        val editor = UCDEditTextView(requireContext())
        editor.onCommit = { typed ->
            pageView.applyTextObject(text.copy(text = typed))
            binding.editPanel.hide()
        }
        editor.onClose = { binding.editPanel.hide() }
        binding.editPanel.show(editor)
        editor.showEditor(text, designViewModel.fullData.value?.ucdConfigurations)
    }

    /** Shows the page before the current one (none before the first). */
    fun moveToPreviousSubTemplate() {
        moveSubTemplate(-1)
    }

    /** Shows the page after the current one (none after the last). */
    fun moveToNextSubTemplate() {
        moveSubTemplate(1)
    }

    private fun moveSubTemplate(step: Int) {
        val pages = designViewModel.fullData.value?.ucdTemplate?.subTemplates ?: return
        val current = pages.indexOfFirst { it.id == designViewModel.uiState.value.currentSubTemplate }.coerceAtLeast(0)
        val target = pages.getOrNull(current + step)?.id ?: return
        designViewModel.updateCurrentSubTemplate(target)
    }

    /**
     * Puts the photo uploaded for [asset] on it: the asset shows the uploaded photo's link (the
     * original, else the preview, else the first image the customer chose or the server found),
     * or [photoPath], the photo on the device, when the upload gave no link. The asset is then
     * edited in the design with [mode] ([skipHistory] as in UCDDesignViewModel.applyObjectEdit);
     * when [selectAfter] it stays selected with its editor open, else the selection is cleared.
     */
    fun applyUploadedPhotoToAsset(
        asset: AssetsObject,
        photoPath: String,
        uploadResult: UUCDPhotoUploadResult,
        selectAfter: Boolean,
        mode: ObjectEditMode,
        skipHistory: Boolean,
    ) {
        val response = uploadResult.response
        val link = response?.original_link?.takeIf { it.isNotEmpty() }
            ?: response?.preview_link?.takeIf { it.isNotEmpty() }
            ?: uploadResult.selected.firstOrNull { it.isNotEmpty() }
            ?: uploadResult.images.firstOrNull { it.isNotEmpty() }
            ?: photoPath.takeIf { it.isNotEmpty() }
        val updated = asset.copy(signedUrl = link ?: asset.signedUrl)
        designViewModel.applyObjectEdit(updated, mode, skipHistory)
        if (selectAfter) {
            designViewModel.setSelectedObject(updated)
            designViewModel.setObjectEditing(true)
        } else {
            designViewModel.setSelectedObject(null)
            designViewModel.setObjectEditing(false)
        }
    }

    /** A picked photo goes into the selected photo slot and is uploaded. */
    override fun onFaceResultSelected(faceResult: WDFaceResult, selectedPhoto: Photo) {
        val context = context ?: return
        val cartId = designViewModel.fullData.value?.ucdTemplate?.cartId ?: ""
        val slotId = designViewModel.nonDataUIState.value.selectedPhoto?.id?.toString() ?: ""
        val uploadPhoto = UploadPhoto(
            "sti", cartId, itemId,
            ImageUploadManager.generateUploadPhotoId(cartId, itemId, selectedPhoto.id ?: "", slotId),
            selectedPhoto.path ?: "", selectedPhoto.size.toString(), selectedPhoto.checkSum ?: "",
            null, selectedPhoto.from ?: Source.Local, selectedPhoto.lastmodified, ApiClient.SourceType.UCD, 0
        )
        designViewModel.updateSelectPhoto(selectedPhoto, faceResult, uploadPhoto)
        ImageUploadManager.addTask(context, uploadPhoto)
    }

    /** Adds the designed item to the cart; the view model's finish event then closes the designer. */
    private fun addToCart() {
        showProgress(false)
        designViewModel.addItemToCart(
            itemId, null, null, null, arguments?.getString(KEY_SLUG), openFrom, source, null
        ) { hideProgress() }
    }

    companion object {
        const val KEY_ITEM_ID = "ITEM_ID"
        const val KEY_SOURCE = "SOURCE"
        const val KEY_SLUG = "extra_slug"

        // The actions of UcdUniversalClickHandler.
        private const val ACTION_MAIN = 1
        private const val ACTION_BACK = 2
        private const val ACTION_CLOSE = 3
        private const val ACTION_PREVIOUS = 4
        private const val ACTION_NEXT = 5

        @JvmStatic
        fun newInstance(itemId: String, source: String?, openFrom: String?): UCDUniversalDesignFragment =
            UCDUniversalDesignFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ITEM_ID, itemId)
                    putString(KEY_SOURCE, source)
                    putString(KEY_OPEN_FROM, openFrom)
                }
            }
    }
}
