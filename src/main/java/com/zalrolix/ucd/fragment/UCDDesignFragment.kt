/*
 * Runs the design editor screen for one product item. onViewCreated binds UCDDesignViewModel and
 * collects its uiState and fullData together. refreshFullDataUI then creates or re-renders a
 * UCDDesignView inside designContainer, at a scale worked out by calculateDesignScale. That method
 * also sets the shared fields maxWidth, maxHeight, designViewHeight and editDesignHeight. The
 * bottom panels (editDesign, editText, editPhoto, editQrCode, menuBar, calendar buttons) read
 * those fields, so the scale must be recalculated before they are resized. Photos picked through
 * galleryListener reach viewModel.updateSelectPhoto and ImageUploadManager. EventBus events
 * handled by eventBusHandler merge uploads, refresh the open editors after undo or redo, and add
 * the item to the cart. eventBusHandler is registered in getFragmentContent and unregistered in
 * release.
 */
package com.zalrolix.ucd.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fplib.FPLibConfig
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.ISelectPhotoListenerV2
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoBottomView
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.common.Album
import com.zalrolix.fplib.workflow.selectphoto.common.CustomParams
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId
import com.zalrolix.mydeaslib.databinding.FragmentUcdDesignBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.tracklib.UCDCalendarPhotoPickViewedEvent
import com.zalrolix.tracklib.UCDDesignerViewedEvent
import com.zalrolix.ucd.event.PhotoCartUploadFinished
import com.zalrolix.ucd.event.PhotoClickEvent
import com.zalrolix.ucd.event.PhotoUploadFailed
import com.zalrolix.ucd.event.PhotoUploadFinished
import com.zalrolix.ucd.event.RedoEvent
import com.zalrolix.ucd.event.RequestGotoUCDCalendarSelectCoverFragmentEvent
import com.zalrolix.ucd.event.SingleCardDesignFinishEvent
import com.zalrolix.ucd.event.TAG_UCD_MD
import com.zalrolix.ucd.event.TextResetEvent
import com.zalrolix.ucd.event.UCDWorkFLowFinishEvent
import com.zalrolix.ucd.event.UndoEvent
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDProduct
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.model.UpsellParam
import com.zalrolix.ucd.repository.UCDUndoRedoManager
import com.zalrolix.ucd.uistate.UCDSelectLayoutDoneApiStatus
import com.zalrolix.ucd.uistate.UCDSelectLayoutItem
import com.zalrolix.ucd.utils.UcdDialogFactory
import com.zalrolix.ucd.utils.getDesignViewPadding
import com.zalrolix.ucd.utils.hasAddPhoto
import com.zalrolix.ucd.utils.getOverlaySize
import com.zalrolix.ucd.utils.hasOverlay
import com.zalrolix.ucd.utils.hasPreviewTab
import com.zalrolix.ucd.utils.isCalendarProduct
import com.zalrolix.ucd.utils.isCardProduct
import com.zalrolix.ucd.utils.isFolderCardProduct
import com.zalrolix.ucd.utils.isMagicCropCardProduct
import com.zalrolix.ucd.utils.isSingleCardProduct
import com.zalrolix.ucd.view.UCDDesignView
import com.zalrolix.ucd.view.UCDEditorInitParam
import com.zalrolix.ucd.view.UCDSelectPhotoView
import com.zalrolix.swbusiness.data.FoldedOverlayInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.min

/**
 * Relies on base-class state it does not declare here (viewModel, itemId, itemIdList, openFrom,
 * designView, showMenuBar, photoSelectMode, isExiting). Every method below reads or writes these,
 * so their values depend on the order of the lifecycle callbacks.
 */
class UCDDesignFragment : UCDBaseDesignFragment() {

    // Data models
    var ucdTemplate: UCDTemplate? = null
    /**
     * Assigned only in getFragmentContent. Every view access in this class goes through it, so
     * methods that touch binding must run after the view has been inflated.
     */
    lateinit var binding: FragmentUcdDesignBinding

    // State
    var isEditMenuHidden: Boolean = false
    /**
     * Created in onViewCreated and null before that. Every call on it uses ?. and does nothing
     * until the picker exists.
     */
    private var selectPhotoView: UCDSelectPhotoView? = null
    /**
     * Set by trackDesignerViewed once fullData is present. refreshFullDataUI checks it so the
     * viewed event still fires when onStart ran before the data arrived. onStart itself tracks
     * again on every start.
     */
    var hasTrackedDesignerViewed = false

    // Configuration
    @JvmField
    val logTag = "UCDDesignFragment"
    /**
     * Overwritten on every successful calculateDesignScale: 0.75 of the screen height for calendar
     * products, 0.55 for everything else.
     */
    private var designHeightRatio = 0.55f
    /**
     * Pixel height given to the bottom editor panels (editDesign, editText, editQrCode).
     * calculateDesignScale recomputes it, so panels sized before that call get the stale or
     * initial value.
     */
    private var editDesignHeight = DeviceUtil.dipToPixels(220f)
    /**
     * Width of the design after scaling, written by calculateDesignScale and kept for layout
     * decisions.
     */
    private var designViewWidth = 1f
    /**
     * Height of the design after scaling. updateEditMenu uses half of it to place the calendar
     * cover button below the centre of the design.
     */
    private var designViewHeight = 1f
    /**
     * Render bounds passed as RectF(0, 0, maxWidth, maxHeight) to every designView.render call.
     * Both stay 1 until calculateDesignScale has run with a valid template size.
     */
    private var maxWidth = 1f
    private var maxHeight = 1f

    /**
     * CONFLATED keeps only the newest element, so a burst of sends collapses to the last one. The
     * collector started in onViewCreated consumes each element and does nothing with it.
     */
    val uiEventChannel = Channel<Any>(Channel.CONFLATED)
    val uiEventFlow = uiEventChannel.receiveAsFlow()

    /**
     * Read from the "key_confirm_order" argument in onCreate. onCreate runs before
     * getFragmentContent, so the flag is already set when the view decides whether to open the
     * preview tab.
     */
    var confirmOrderEnabled = false

    private val eventBusHandler = object {
        @Subscribe
        fun onPhotoCartUploadFinished(event: PhotoCartUploadFinished?) {
            // Events tagged TAG_UCD_MD are ignored. A null event has a null tag, so it passes this
            // check.
            if (event?.tag != TAG_UCD_MD) {
                if (isVisible) {
                    // Merges the finished uploads into the template for every id in itemIdList.
                    // The progress indicator is hidden in the completion callback, not here.
                    viewModel.mergeUploadPhotoToTemplate(
                        itemIdList,
                        { hideProgress() }
                    )
                }
            }
        }

        @Subscribe
        fun onPhotoClickEvent(event: PhotoClickEvent?) {
            // Events from the TAG_UCD_MD module are dropped. Others are only logged and do not
            // change any state.
            if (event?.tag == TAG_UCD_MD) return
            Log.d(logTag, "photo_clicked event subTemplate id ${event?.photoObject?.subTemplateId}")
        }

        @Subscribe
        fun onPhotoUploadFinished(event: PhotoUploadFinished?) {
            // the event carries no tag, so only the module tag itself is checked
            if (TAG_UCD_MD != null) {
                if (isVisible) {
                    // Lets the view model react to the finished upload, passing openFrom. The
                    // progress shown by uploadNonFlashPhoto is not hidden in this handler.
                    viewModel.onPhotoUploaded(openFrom)
                }
            }
        }

        @Subscribe
        fun onPhotoUploadDelete(event: PhotoUploadFailed?) {
            // Runs even when the fragment is not visible, so the progress from uploadNonFlashPhoto
            // is always dismissed on failure.
            if (event?.tag != TAG_UCD_MD) {
                hideProgress()
                // removeUploadPhoto returns the removed photo's index, or null when nothing
                // matched. On null the editDesign upload list is left as it is.
                val deleteUploadPhotoIndex = viewModel.removeUploadPhoto(event?.uploadPhoto)
                deleteUploadPhotoIndex?.let {
                    val oldPhoto = binding.editDesign.findUploadItem(it)
                    binding.editDesign.removeUploadItem(oldPhoto)
                }
            }
        }

        @Subscribe
        fun onUndoEvent(event: UndoEvent?) {
            if (event?.tag == TAG_UCD_MD) return
            // Undo and redo carry the restored full data. refreshEditView swaps it into whichever
            // photo or text editor is open, so the editor does not keep showing the pre-undo
            // object.
            refreshEditView(event?.fullData)
        }

        @Subscribe
        fun onRedoEvent(event: RedoEvent?) {
            if (event?.tag == TAG_UCD_MD) return
            refreshEditView(event?.fullData)
        }

        @Subscribe
        fun onTextResetEvent(event: TextResetEvent?) {
            // the event carries no tag, so only the module tag itself is checked
            if (TAG_UCD_MD != null) {
                if (isVisible) {
                    binding.editText.textObject = null
                }
            }
        }

        @Subscribe
        fun onWorkFlowFinishEvent(event: UCDWorkFLowFinishEvent?) {
            if (event?.tag != TAG_UCD_MD) {
                if (isVisible) {
                    // Shown as non-cancelable before any branch. The multi-item and cart branches
                    // hide it in their callbacks; the single-card branch only posts
                    // SingleCardDesignFinishEvent.
                    showProgress(cancelable = false)
                    // Multi-item mode adds every id in itemIdList as a batch. Otherwise a
                    // single-card configuration finishes through an event, and all other products
                    // are added to the cart directly.
                    if (viewModel.isMultiItemMode()) {
                        viewModel.batchAddItemToCard(itemIdList) { hideProgress() }
                    } else {
                        val ucdFullData = viewModel.fullData.value
                        val ucdConfigurations = ucdFullData?.ucdConfigurations
                        if (ucdConfigurations != null && ucdConfigurations.isSingleCard) {
                            EventBus.getDefault().post(SingleCardDesignFinishEvent())
                        } else {
                            // Slug and upsell parameters come from the fragment arguments; both
                            // may be null. Only the upsell's parent_item_id is forwarded.
                            val slug = arguments?.getString("extra_slug")
                            val upsellParam = arguments?.getParcelable<UpsellParam>("param_upsell")

                            // Review comments, proof request id and custom service id are read
                            // from the editDesign panel at the moment of the event, together with
                            // itemId and openFrom.
                            viewModel.addItemToCart(
                                itemId,
                                binding.editDesign.comments,
                                binding.editDesign.proof_requested_id,
                                binding.editDesign.custom_service_id,
                                slug,
                                openFrom,
                                null,
                                upsellParam?.parent_item_id,
                                { hideProgress() }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached from internalPhotoSelected when photoSelectMode is 3. It posts the same navigation
     * event that onSelectCoverClick posts when the front page already has a photo slot.
     */
    private fun gotoSelectCover(photo: Photo?, result: WDFaceResult?) {
        val event = RequestGotoUCDCalendarSelectCoverFragmentEvent()
        EventBus.getDefault().post(event)
    }

    /**
     * Maps the layout-done API status onto the progress indicator. Loading shows a non-cancelable
     * progress and Success hides it. Every other value, including null, hides it and logs the
     * status as an error.
     */
    private fun refreshBackLoadingStatus(status: UCDSelectLayoutDoneApiStatus?) {
        if (status == UCDSelectLayoutDoneApiStatus.Loading) {
            showProgress(cancelable = false)
            return
        }
        if (status == UCDSelectLayoutDoneApiStatus.Success) {
            hideProgress()
            return
        }
        hideProgress()
        Log.e(logTag, " apiStatus = $status ")
    }

    /**
     * Does nothing unless the fragment is visible and the matching editor panel is shown. An
     * object matches only when id, subTemplateId and ucdItemId all equal the editor's current
     * object, because the same id can appear on several pages or items. The photo search leaves
     * its labelled loop on the first match so the text search still runs. The text search returns
     * on its first match.
     */
    private fun refreshEditView(data: UCDFullData?) {
        if (!isVisible) {
            return
        }
        if (binding.editPhoto.visibility == View.VISIBLE && data != null) {
            val subTemplates = data.ucdTemplate?.subTemplates
            if (subTemplates != null) {
                photoLoop@ for (subTemplate in subTemplates) {
                    // Sub-templates without photo objects are skipped, not treated as an error.
                    val photoObjects = subTemplate.photoObjects ?: continue
                    for (photoObject in photoObjects) {
                        val editingPhoto = binding.editPhoto.photoObject
                        if (photoObject.id == editingPhoto?.id
                            && photoObject.subTemplateId == editingPhoto?.subTemplateId
                            && photoObject.ucdItemId == editingPhoto?.ucdItemId
                        ) {
                            binding.editPhoto.refreshPhotoObject(photoObject)
                            break@photoLoop
                        }
                    }
                }
            }
        }
        if (binding.editText.visibility == View.VISIBLE && data != null) {
            val subTemplates = data.ucdTemplate?.subTemplates
            if (subTemplates != null) {
                for (subTemplate in subTemplates) {
                    // Sub-templates without text objects are skipped in the same way.
                    val textObjects = subTemplate.textObjects ?: continue
                    for (textObject in textObjects) {
                        val editingText = binding.editText.textObject
                        if (textObject.id == editingText?.id
                            && textObject.subTemplateId == editingText?.subTemplateId
                            && textObject.ucdItemId == editingText?.ucdItemId
                        ) {
                            binding.editText.refreshTextObject(textObject)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Connects the photo picker to this screen. It reports which photos are already used in the
     * design, routes picked photos by photoSelectMode, and collapses the picker when it finishes.
     */
    private val galleryListener = object : ISelectPhotoListenerV2 {
        // Gathers the clientPhoto of every photo object across all sub-templates and keeps each
        // path once, in first-seen order. With no data loaded it returns an empty list.
        override fun getPreviewList(): ArrayList<String> {
            val template = viewModel.fullData.value?.ucdTemplate
            val photoObjectList =
                template?.subTemplates?.flatMap { it.photoObjects ?: listOf() }
            val photos = photoObjectList?.mapNotNull { it.clientPhoto }
            val pathList = mutableListOf<String>()
            photos?.forEach {
                if (!pathList.contains(it.path)) {
                    pathList.add(it.path)
                }
            }
            return ArrayList(pathList)
        }

        // Same walk as getPreviewList, but deduplicates on UniquePhotoId built from source, id,
        // thumbnail path and path. Two objects holding the same photo therefore produce one entry.
        override fun getPreviewPhotoIdList(): MutableList<UniquePhotoId> {
            val template = viewModel.fullData.value?.ucdTemplate
            val photoObjectList =
                template?.subTemplates?.flatMap { it.photoObjects ?: listOf() }
            val photos = photoObjectList?.mapNotNull { it.clientPhoto }
            val uniqueIdList = mutableListOf<UniquePhotoId>()
            photos?.forEach {
                val uniqueId = UniquePhotoId(it.from, it.id, it.thumbPath, it.path)
                if (!uniqueIdList.contains(uniqueId)) {
                    uniqueIdList.add(uniqueId)
                }
            }
            return uniqueIdList
        }

        // Nothing is ever reported as already selected; previews come only from the two methods
        // above.
        override fun getSelectedPhotoIdList(): ArrayList<Any> {
            return arrayListOf()
        }

        override fun internalPhotoWillSelect(
            fromTile: String?,
            photo: Photo?,
            params: CustomParams?
        ): SelectPhotoPicker.PhotoWillSelectReturnType {
            // Every photo is accepted; this listener never refuses a selection.
            return SelectPhotoPicker.PhotoWillSelectReturnType.CAN_SELECT
        }

        override fun internalPhotoSelected(
            fragment: View?,
            from: String?,
            photo: Photo?,
            album: Album?,
            result: WDFaceResult?,
            isCamera: Boolean
        ) {
            // photoSelectMode 2 is set by onAddLogoClick; the picked photo is sent through
            // uploadNonFlashPhoto instead of the slot upload below.
            if (photoSelectMode == 2) {
                uploadNonFlashPhoto(photo)
                return
            }
            // photoSelectMode 3 is set by onSelectCoverClick and leads to cover selection. Any
            // other mode fills the selected photo slot.
            if (photoSelectMode == 3) {
                gotoSelectCover(photo, result)
                return
            }

            val ucdFullData = viewModel.fullData.value
            val ucdConfigurations = ucdFullData?.ucdConfigurations
            // cartId and itemId fall back to empty strings when configurations are missing, and
            // those empty values go into the upload id.
            val cartId = ucdConfigurations?.cartId?.toString() ?: ""
            val itemId = ucdConfigurations?.itemId ?: ""

            val currentEditSubTemplate = viewModel.nonDataUIState.value.selectedPhoto

            // A groupId above 0 means the slot belongs to a group. The id used is that of the
            // first photo object on the current sub-template with the same groupId, so every slot
            // in the group shares one upload id. Otherwise the selected object's own id is used.
            // For example, groupId 0 with selected id 7 gives "7". Because toString is applied to
            // a nullable value, a missing id becomes the text "null".
            val groupId = currentEditSubTemplate?.groupId ?: 0
            val subTemplateId = if (groupId > 0) {
                viewModel.getCurrentSubTemplate()?.photoObjects?.filter { it.groupId == currentEditSubTemplate?.groupId }
                    ?.firstOrNull()?.id.toString()
            } else {
                currentEditSubTemplate?.id.toString()
            }
            // The upload id combines cart, item, photo id (empty when photo is null) and the slot
            // id chosen above.
            val uniquePhotoId = ImageUploadManager.generateUploadPhotoId(
                cartId,
                itemId,
                photo?.id ?: "",
                subTemplateId
            )

            // Missing photo fields default to empty strings, Source.Local and a modification time
            // of 0, so an upload item is built even for a null photo.
            val newItem = UploadPhoto(
                "sti", cartId, itemId, uniquePhotoId, photo?.path ?: "",
                photo?.size?.toString() ?: "", photo?.checkSum ?: "",
                null, photo?.from ?: Source.Local,
                photo?.lastmodified ?: 0L, ApiClient.SourceType.UCD, 0
            )
            // The file name (itemId + "_" + photo name), item directory and openFrom are set only
            // when the photo has a non-empty name; otherwise the item keeps its defaults.
            if (!photo?.name.isNullOrEmpty()) {
                val fileName = itemId + "_" + (photo?.name ?: "")
                newItem.photoName = fileName
                newItem.itemDir = ucdConfigurations?.itemDir
                newItem.openFrom = openFrom
            }

            // upload photo
            photo?.let {
                // The view model receives the photo, the face result and the upload item before
                // the upload is queued. A null photo skips this call but still reaches the queue
                // below.
                viewModel.updateSelectPhoto(it, result, newItem)
            }
            // Magic-crop card products are not queued here; every other product starts uploading
            // right away.
            if (!isMagicCropCardProduct(viewModel.fullData.value)) {
                ImageUploadManager.addTask(requireContext(), newItem)
            }
        }

        override fun internalPhotoUnselected(
            fragment: View?,
            from: String?,
            photo: Photo?,
            isCamera: Boolean
        ) {
        }

        override fun showSaveOrderDialog(context: Activity?) {
        }

        override fun LaunchLoginViewWithinFlowEvent(context: Activity?, from: Source?) {
        }

        override fun ProcessingNextOperation(fragment: Fragment?) {
        }

        override fun onBack() {
        }

        // The title is the same string whatever the picker mode or photo count.
        override fun getSelectPhotoTitle(pickerMode: SelectPhotoPicker.PickerMode?, count: Int): String {
            return resources.getString(R.string.g_select_photos)
        }

        // Collapses the picker and shows the edit design panel again at the current
        // editDesignHeight. For calendars the panel stays hidden.
        override fun onDone() {
            selectPhotoView?.setSelectPhotoStatus(SelectPhotoBottomView.SELECTPHOTO_STATUS.COLLAPSE)

            val ucdFullData = viewModel.fullData.value
            val ucdConfigurations = ucdFullData?.ucdConfigurations
            updateEditViewVisibility(ucdConfigurations, true)
        }

        override fun cancelled() {
        }

        override fun dismissed(context: Activity?) {
            // A dismissed picker only collapses; the edit panels are not re-shown as they are in
            // onDone.
            selectPhotoView?.setSelectPhotoStatus(SelectPhotoBottomView.SELECTPHOTO_STATUS.COLLAPSE)
        }

        override fun willDismissed(): SelectPhotoPicker.PhotoWillSelectReturnType {
            return SelectPhotoPicker.PhotoWillSelectReturnType.CAN_SELECT
        }

        override fun getMaxPhotoCount(): Int {
            // The picker allows at most 5 photos per session.
            return 5
        }

        override fun enterMultiTilesWorkflow(): Boolean {
            return false
        }

        override fun onCameraPhoto(count: Int, photo: Photo?) {
        }
    }

    companion object {}

    /**
     * Resets isExiting, registers eventBusHandler, then inflates the binding. The handler is
     * registered before binding is assigned, so a handler that runs in between would touch an
     * uninitialised binding. In confirm-order mode, the preview tab is opened 600 ms later, and
     * only if editDesign's tabs include one.
     */
    override fun createDesignView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(logTag, " lifecycle_log onCreateView ")
        isExiting = false

        EventBus.getDefault().register(eventBusHandler)

        binding = FragmentUcdDesignBinding.inflate(inflater)
        if (confirmOrderEnabled) {
            lifecycleScope.launch { }

            val editDesign = binding.editDesign
            if (hasPreviewTab(editDesign.tabs)) {
                editDesign.postDelayed({ editDesign.showPreviewTab() }, 600L)
            }
        }

        return binding.root
    }

    /**
     * Trace calls bracket the whole method. AUTO_FOCUS_TO_TEXT and key_confirm_order both default
     * to false when arguments are missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        Log.d(logTag, " lifecycle_log onCreate ")
        autoFocusToText = arguments?.getBoolean("AUTO_FOCUS_TO_TEXT", false) ?: false
        confirmOrderEnabled = arguments?.getBoolean("key_confirm_order", false) ?: false
        stopOnCreateTrace()
    }

    /**
     * The view model is scoped to this fragment and initialised before anything reads it. The
     * template is loaded with isPdp true for every non-calendar product type, including the
     * default -1. Collectors and observers are started only after itemId and itemIdList are
     * stored, because the refresh paths read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(UCDDesignViewModel::class)
        viewModel.initialize()
        Log.d(logTag, " lifecycle_log onViewCreated ")

        Log.d(logTag, "viewModel_state: onViewCreated viewModel = ${viewModel.hashCode()} ")

        /**
         * accept external params
         */
        val itemId = arguments?.getString("ITEM_ID") ?: ""
        val productTypeId: Int = arguments?.getInt("PRODUCT_TYPE_ID", -1) ?: -1
        val isPdp = isCalendarProduct(productTypeId).not()
        viewModel.initTemplate(itemId, isPdp)
        this.itemId = itemId

        // Missing ITEM_ID_LIST gives an empty list, which the multi-item merge, batch-add and save
        // calls then receive.
        val mItemIdList: List<String> = arguments?.getStringArray("ITEM_ID_LIST")?.toList() ?: ArrayList()
        this.itemIdList = mItemIdList

        // A fling with positive horizontal velocity (moving right) goes to the previous page.
        // Anything else, including zero, goes to the next page. Returning true marks the gesture
        // as handled.
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (velocityX > 0) showPreviousPage() else showNextPage()
                return true
            }
        })
        binding.swipeArrow.setOnTouchListener { _, event -> detector.onTouchEvent(event) }

        binding.editDesign.onBackgroundColorSelected = { viewModel.updateBackgroundColor(getCurrentSubTemplateId(), it.color) }
        binding.swipePrevious.setOnClickListener { showPreviousPage() }
        binding.swipeNext.setOnClickListener { showNextPage() }

        // Run once here with whatever data is present. refreshFullDataUI calls it again once
        // fullData arrives.
        updateCalendarButtons()

        viewModel.previewDesign(itemId) { }
        // combine emits only after both flows have a value, then again whenever either changes.
        // Each pair goes to refreshFullDataUI, which ignores it while the fragment is hidden or
        // exiting.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(viewModel.uiState, viewModel.fullData) { state, data -> state to data }
                .collect { (state, data) -> refreshFullDataUI(view, state, data) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            uiEventFlow.collect { }
        }
        observeMenuState()
        // Starting page index from the arguments; 0 when absent.
        val initPos = arguments?.getInt("INIT_SUB_TEMPLATE_POSITION") ?: 0
        viewModel.updateCurrentSubTemplate(initPos)

        // Select and Upload Photo
        val photoView = UCDSelectPhotoView(view.context, requireActivity().supportFragmentManager)
        photoView.setGalleryListener(galleryListener)
        selectPhotoView = photoView
        initLayoutApiObserver()
        initTextScaleObserver()
        viewModel.messageEvent.observe(viewLifecycleOwner) { }
        viewModel.errorEvent.observe(viewLifecycleOwner) { }
        viewModel.finishEvent.observe(viewLifecycleOwner) { }
        initEventObserver()

        stopOnViewCreatedTrace()
    }

    /**
     * Every menuBarUIState emission rebuilds the edit menu with the latest data. The collection
     * runs in the view's lifecycleScope, so it stops when the view is destroyed.
     */
    private fun observeMenuState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.menuBarUIState.collect {
                updateEditMenu()
            }
        }
    }

    /**
     * Forwards each layout-done API status to refreshBackLoadingStatus, which shows or hides the
     * progress.
     */
    private fun initLayoutApiObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.layoutDoneApiStatus.collect {
                refreshBackLoadingStatus(it)
            }
        }
    }

    /**
     * Re-renders the design whenever the text scale changes, using current state and the last
     * computed bounds. Because it runs in viewLifecycleOwner's scope, it stops when the view is
     * destroyed.
     */
    private fun initTextScaleObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.textScale.collect {
                designView?.render(
                    viewModel.uiState.value,
                    viewModel.fullData.value,
                    UCDEditorInitParam(RectF(0f, 0f, maxWidth, maxHeight)),
                    viewModel.nonDataUIState.value
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, " lifecycle_log onPause ")
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()

        Log.d(logTag, " lifecycle_log onResume ")
        Log.d(logTag, " ucd Template = $ucdTemplate")

        stopOnResumeTrace()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        startOnCreateViewTrace(savedInstanceState)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return view
    }

    /**
     * A result with request code 1001 and non-null data becomes a Photo whose path is the returned
     * URI as text, uploaded through uploadNonFlashPhoto. Code 1001 with null data is ignored. All
     * other codes go to the picker view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (data != null) {
                val photo = Photo()
                photo.path = data.data.toString()
                uploadNonFlashPhoto(photo)
            }
        } else {
            selectPhotoView?.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(logTag, " lifecycle_log onDestroyView ")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, " lifecycle_log onDestroy ")
    }

    override fun onStop() {
        super.onStop()
        Log.d(logTag, " lifecycle_log onStop ")
    }

    /**
     * Back is handled in a fixed order, and the first step that consumes it returns true. The
     * order is: picker, text editor's own handling, photo editor, text editor, QR editor, calendar
     * unsaved-changes dialog, then the base class. Only when nothing consumes it is the design
     * autosaved and false returned, letting the host pop the screen.
     */
    override fun onBackPressed(): Boolean {
        if (selectPhotoView?.onBackPressed() == true) {
            return true
        }

        if (binding.editText.onBackPressed()) {
            // When the text editor consumes back itself, the toolbar title goes back to the page
            // title.
            updateTitle(getCurrentSubTemplateId(), null)
            return true
        }

        if (binding.editPhoto.visibility == View.VISIBLE) {
            binding.editPhoto.visibility = View.GONE
            // Closing the photo editor restores the menu bar, rescales and shows the edit design
            // panel again.
            refreshDesignLayout(true)
            return true
        }

        if (binding.editText.visibility == View.VISIBLE) {
            binding.editText.dismiss()
            updateTitle(getCurrentSubTemplateId(), null)
            refreshDesignLayout(true)
            return true
        }

        if (binding.editQrCode.visibility == View.VISIBLE) {
            // Simulating the QR editor's own back button reuses whatever that button does, instead
            // of duplicating it here.
            binding.editQrCode.binding.tvCancel.performClick()
            return true
        }

        // Calendar check — show dialog if unsaved changes exist
        val act = activity
        if (isCalendarProduct(viewModel.repository.getConfigurations()) && act != null) {
            // The dialog appears only for calendars with a current sub-template and at least one
            // non-empty undo or redo stack. "Don't save" calls resetEditor and "Save" calls
            // saveDesign. Back is consumed whichever is chosen.
            if (UCDUndoRedoManager.currentSubTemplate != null
                && (UCDUndoRedoManager.undoMap.values.any { it.isNotEmpty() }
                        || UCDUndoRedoManager.redoMap.values.any { it.isNotEmpty() })
            ) {
                UcdDialogFactory.showNormalDialog(
                    act,
                    title = ResHelper.getString(R.string.ucd_unsaved_changes_title),
                    message = ResHelper.getString(R.string.ucd_unsaved_changes_message),
                    txtNoThanks = ResHelper.getString(R.string.ucd_dont_save),
                    txtYes = ResHelper.getString(R.string.ucd_save),
                    onNoThanks = {
                        resetEditor()
                    },
                    onYes = {
                        saveDesign()
                    }
                )
                return true
            }
        }

        if (isBackPressedConsumed()) {
            return true
        }

        // Leaving the editor always writes an autosave for this item before returning false.
        viewModel.autoSaveToXmlFile(itemId, openFrom)
        return false
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        Log.d(logTag, " lifecycle_log onStart ")
        trackDesignerViewed()

        stopOnStartTrace()
    }

    /**
     * Does nothing until fullData exists; missing names and ids are tracked as empty strings.
     */
    private fun trackDesignerViewed() {
        viewModel.fullData.value?.let { data ->
            val itemName = data.ucdConfigurations?.itemName ?: ""
            val itemId = data.ucdConfigurations?.itemId ?: ""
            TrackEventManager.track(
                UCDDesignerViewedEvent(itemName, itemId)
            )
            hasTrackedDesignerViewed = true
        }
    }

    /**
     * Hiding collapses the picker. Showing reloads the template and redraws directly, because
     * refreshFullDataUI skipped every emission while hidden. An empty itemId skips both steps.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(logTag, " lifecycle_log onHiddenChanged hidden = $hidden")
        if (isHidden) {
            selectPhotoView?.hide()
        } else {
            if (itemId.isEmpty()) return
            val productTypeId: Int = arguments?.getInt("PRODUCT_TYPE_ID", -1) ?: -1
            viewModel.initTemplate(itemId, isCalendarProduct(productTypeId).not())
            // refresh ui
            getView()?.let { refreshFullDataUI(it, viewModel.uiState.value, viewModel.fullData.value) }
        }
    }

    /**
     * Recomputes the scale from the first sub-template and renders right away with a copy of
     * uiState carrying that scale. It then stores the scale in the view model only when it
     * changed, which avoids an extra state emission. Nothing happens before the fragment is added
     * with a view.
     */
    override fun adaptLayout() {
        super.adaptLayout()
        if (!isAdded || null == view) {
            return
        }
        try {
            viewModel.fullData.value?.let { dataModel ->
                val subTemplate = dataModel.ucdTemplate?.subTemplates?.firstOrNull()
                val designScale = calculateDesignScale(subTemplate)

                val tempUiState = viewModel.uiState.value.copy(scale = designScale)
                designView?.render(
                    tempUiState,
                    dataModel,
                    UCDEditorInitParam(RectF(
                        0f,
                        0f,
                        maxWidth,
                        maxHeight
                    )),
                    viewModel.nonDataUIState.value
                )

                val oldScaleFactor = viewModel.uiState.value.scale
                if (designScale != oldScaleFactor) {
                    viewModel.updateScale(designScale)
                }

                updateEditMenu()
            }
        } catch (e: Throwable) {
            Log.e(logTag, " adaptLayout error = ${e.message}")
        }
    }

    /**
     * Returns the factor that converts the template's web size into pixels so the design fits the
     * available area. As a side effect it updates maxWidth, maxHeight, designViewWidth,
     * designViewHeight, editDesignHeight and designContainer's padding. Example: screen 1080×2000,
     * toolbar 150, padding 20, template 500×400, non-calendar, no preview. maxHeight =
     * 0.55×2000−150 = 950. scaleX = 1040/500 = 2.08 and scaleY = 910/400 = 2.275, so the scale is
     * 2.08. The design becomes 1040×832, maxHeight shrinks to 872, and editDesignHeight =
     * 2000−150−872 = 978 before menu and margin deductions.
     */
    fun calculateDesignScale(subTemplate: UCDSubTemplate?): Double {
        if (subTemplate == null) {
            return 1.0
        }
        var viewW = subTemplate.webW ?: 0.0
        var viewH = subTemplate.webH ?: 0.0

        // A missing or non-positive web size returns 1.0 and leaves every layout field at its
        // previous value.
        if (viewW <= 0.0 || viewH <= 0.0) {
            Log.d(logTag, "web w h in template is illegal,  viewW = $viewW viewH = $viewH")
            return 1.0
        }
        val screenWidth = DeviceUtil.getScreenWidth(context).toFloat()
        val siblingViewheight = DeviceUtil.getDimensionPixelSize(AppInfo.getApplication(), R.dimen.ucd_toolbar_height)
        val screenHeight = DeviceUtil.getScreenHeight(context, true)

        val iUCDDataModel = viewModel.fullData.value
        val ucdConfigurations = iUCDDataModel?.ucdConfigurations
        val isCalendar = ucdConfigurations != null && ucdConfigurations.isCalendarProduct
        designHeightRatio = if (isCalendar) 0.75f else 0.55f
        val maxHeightWithScaledRatio = designHeightRatio * screenHeight
        // gap between edit menu and design view:
        val margin = DeviceUtil.dp2px(20f)
        // Starting editor height of 45% of the screen, for calendars too. The calendar and
        // landscape branches below replace it.
        editDesignHeight = (screenHeight - 0.55f * screenHeight).toInt()

        val designPadding = getDesignViewPadding(viewModel.fullData.value)

        maxWidth = screenWidth
        maxHeight = maxHeightWithScaledRatio - siblingViewheight

        viewModel.fullData.value?.let { dataModel ->
            val config = dataModel.ucdConfigurations
            if (config != null) {
                // Products with an overlay, except single cards, are sized by the overlay of the
                // current sub-template rather than the sub-template passed in.
                if (hasOverlay(config) && !config.isSingleCard) {
                    val overlaySize = config.getOverlaySize(viewModel.getCurrentSubTemplate())
                    viewW = overlaySize.first
                    viewH = overlaySize.second
                }
            }
        }
        if (isCalendar) {
            // Calendars fit twice the template height into the available area.
            viewH *= 2.0
        }
        val paddingTotal = designPadding * 2
        var scaleX = (maxWidth - paddingTotal.toFloat()) / viewW
        var scaleY = (maxHeight - paddingTotal.toFloat()) / viewH
        // Landscape designs in preview, other than folder cards, get 80% of the fitting scale.
        val isPreviewScaled = viewModel.uiState.value.isPreview
                && viewW > viewH
                && !isFolderCardProduct(viewModel.fullData.value)
        if (isPreviewScaled) {
            scaleX *= 0.80f
            scaleY *= 0.80f
        }
        val scale = min(scaleX, scaleY)
        designViewWidth = (viewW * scale).toFloat()
        val scaledHeight = viewH * scale
        designViewHeight = scaledHeight.toFloat()
        if (isCalendar) {
            // For calendars the editor fills the screen below half the design height, the vertical
            // slack and a 56 dp bottom bar.
            val designViewVerticalPadding = (maxHeight - scaledHeight) / 2.0
            val bottomBarHeight = DeviceUtil.dipToPixels(56f)
            editDesignHeight =
                (screenHeight - siblingViewheight - designViewHeight / 2.0 - designViewVerticalPadding - bottomBarHeight).toInt()
        } else if (!isFolderCardProduct(viewModel.fullData.value) &&
            viewW > viewH
        ) {
            // Landscape non-folder designs shrink maxHeight to the real design height plus
            // padding. Dividing by 0.80 undoes the preview reduction so the box keeps its
            // unreduced size, and the editor gets the remaining height.
            maxHeight = ((if (isPreviewScaled) scaledHeight / 0.80f else scaledHeight) + paddingTotal).toFloat()
            editDesignHeight = (screenHeight - siblingViewheight - maxHeight).toInt()
        }

        if (showMenuBar && (ucdConfigurations == null || !ucdConfigurations.isCalendarProduct)) {
            // Uses the menu bar's laid-out height when it has one; otherwise it is measured on
            // demand so the deduction is not zero on the first pass.
            val menuListHeight = if (binding.menuBar.measuredHeight > 0) binding.menuBar.measuredHeight
            else ViewUtil.measureAndGetHeight(binding.menuBar)
            editDesignHeight -= menuListHeight
        }

        // Landscape cards that are not single cards get margin above and below the design, and
        // twice that margin comes off the editor. All other products get zero container padding.
        if (isCardProduct(viewModel.fullData.value) && !isSingleCardProduct(viewModel.fullData.value) && viewW > viewH) {
            editDesignHeight = (editDesignHeight - (margin * 2))
            binding.designContainer.setPadding(0, margin, 0, margin)
        } else {
            binding.designContainer.setPadding(0, 0, 0, 0)
        }

        Log.d(
            logTag,
            " onViewCreated maxBounds  width = $maxWidth height = $maxHeight scale = $scale"
        )
        Log.d(
            logTag,
            "screenHeight = $screenHeight " +
                    " maxHeight = $maxHeight" +
                    " realScreenHeight = ${DeviceUtil.getScreenHeight(context)}" +
                    " editDesignHeight = $editDesignHeight" +
                    " designViewWidth = $designViewWidth" +
                    " designViewHeight = $designViewHeight" +
                    " toolBarHeight = $siblingViewheight" +
                    " screenHeight = $screenHeight" +
                    " isPreview = ${viewModel.uiState.value.isPreview}"
        )

        return scale
    }

    /**
     * Skipped while hidden or exiting, so onHiddenChanged must redraw on return. The menu bar is
     * re-evaluated only when a template with a different non-empty itemId arrives. The design view
     * is built once, then re-attached to designContainer if needed. Rendering happens only when
     * the computed scale already equals the state's scale. Otherwise updateScale triggers a new
     * emission, and that second pass renders because the scales then match.
     */
    private fun refreshFullDataUI(view: View, viewModelUIState: UCDViewModelUIState, ucdFullData: UCDFullData?) {
        Log.d(logTag, "viewModel_state: onCollect viewModel = ${viewModel.hashCode()} ")
        Log.d(logTag, "currentSubTemplate = ${viewModelUIState.currentSubTemplate}")

        if (isHidden || isExiting) {
            Log.w(logTag, "fragment is hidden $isHidden or is isExiting $isExiting , we don't refresh ui")
            return
        }

        // A change of itemId, or the first template, marks a new item, so menu bar visibility is
        // recomputed.
        if (ucdTemplate == null || ucdTemplate?.itemId != ucdFullData?.ucdTemplate?.itemId) {
            if (!ucdFullData?.ucdTemplate?.itemId.isNullOrEmpty()) {
                showMenuBar = shouldShowMenuBar()
                binding.menuBar.visibility = if (showMenuBar) View.VISIBLE else View.GONE
            }
        }

        ucdTemplate = ucdFullData?.ucdTemplate
        val defaultSubTemplate = ucdFullData?.ucdTemplate?.subTemplates?.firstOrNull()
        val currentDesignScale = calculateDesignScale(defaultSubTemplate)
        val productTypeId = ucdFullData?.ucdConfigurations?.productTypeId
        binding.editDesign.product = UCDProduct.getProduct(productTypeId)
        val cartId = ucdFullData?.ucdConfigurations?.cartId
        binding.editDesign.cartId = cartId.toString()
        // The design view is created once, on the first emission whose template has at least one
        // sub-template. Later emissions reuse it.
        if (null == designView) {
            val tempUiState = viewModelUIState.copy(scale = currentDesignScale)
            if (null != ucdTemplate?.subTemplates?.firstOrNull()) {
                val newDesignView = UCDDesignView(
                    view.context,
                    tempUiState,
                    viewModel.fullData.value,
                    { _, _ -> },
                    { photo -> viewModel.setSelectedPhoto(photo); photoSelectMode = PHOTO_MODE_SLOT; if (FPLibConfig.isPhotoPickerEnabled()) showPhotoSelectDialog() else showSelectPhoto() },
                    { },
                    { _, _ -> },
                    { },
                    { text -> showEditTextView(text, false) },
                    { },
                    { },
                    { },
                    { },
                    { },
                    { },
                    { },
                    { },
                    { _, _ -> },
                    { },
                    { _, _ -> },
                    { _, _ -> },
                    { },
                    { },
                    { _, _, _ -> },
                    { },
                    { },
                    { },
                    { }
                )
                // The fixed id lets layout lookups and state restoring find the design view.
                designView = newDesignView
                newDesignView.id = R.id.ucd_design_view
                designView?.render(
                    tempUiState,
                    viewModel.fullData.value,
                    UCDEditorInitParam(
                        RectF(0f, 0f, maxWidth, maxHeight)),
                    viewModel.nonDataUIState.value
                )
                binding.designContainer.addView(designView)
                // Gives the edit design panel the design view's add-photo handler.
                binding.editDesign.addPhoto = designView?.addPhoto
            }
        }

        val parent = designView?.parent

        // A design view still attached to some other parent is detached first, because a view can
        // have only one parent.
        if (parent is ViewGroup) {
            if (designView?.parent != binding.designContainer) {
                parent.removeView(designView)
            }
        }

        // Reattaches the design view when it has no parent, for example after the removal above.
        if (null == designView?.parent && null != designView) {
            binding.designContainer.addView(designView)
        }
        // Folder cards take a JSON array of FoldedOverlayInfo from the arguments. A missing or
        // empty argument yields an empty list. A panel whose caption contains "top" selects the
        // first Landscape entry; otherwise the first Portrait entry is used. Either may be null.
        if (isFolderCardProduct(ucdFullData)) {
            val gson = Gson()
            val extraConfig = arguments?.getString(UcdPdpFragment.EXTRA_FOLDED_OVERLAY_CONFIG) ?: ""
            val foldedOverlayInfos = gson.fromJson(extraConfig, Array<FoldedOverlayInfo>::class.java)
                ?.toList() ?: emptyList()

            val topPanel = ucdFullData?.ucdConfigurations?.panels?.firstOrNull {
                it.caption?.contains("top") == true
            }
            viewModel.setFoldedOverlayInfo(
                if (topPanel == null) {
                    foldedOverlayInfos.firstOrNull {
                        it.orientation == "Portrait"
                    }
                } else {
                    foldedOverlayInfos.firstOrNull {
                        it.orientation == "Landscape"
                    }
                }
            )
        }
        // Even at a matching scale, rendering is skipped when the design view already holds equal
        // uiState and data.
        if (currentDesignScale == viewModelUIState.scale) {
            if (viewModelUIState != designView?.uiState ||
                ucdFullData != designView?.ucdFullData
            ) {
                designView?.render(
                    viewModelUIState,
                    ucdFullData,
                    UCDEditorInitParam(RectF(
                        0f,
                        0f,
                        maxWidth,
                        maxHeight
                    )),
                    viewModel.nonDataUIState.value
                )
            }
        } else {
            viewModel.updateScale(currentDesignScale)
        }

        updateEditMenu()
        updateCalendarButtons()
        // The page title is restored only when neither the photo nor the text editor is open,
        // since those editors set their own titles.
        if (binding.editPhoto.visibility != View.VISIBLE &&
            binding.editText.visibility != View.VISIBLE
        ) {
            updateTitle(getCurrentSubTemplateId(), null)
        }
        updateSwipeArrows(getCurrentSubTemplateId())

        if (!hasTrackedDesignerViewed) {
            trackDesignerViewed()
        }
    }

    /**
     * In multi-item mode the first sub-template's id stands for the page (0 when data is missing).
     * Otherwise the uiState's current sub-template is returned.
     */
    fun getCurrentSubTemplateId(): Int {
        if (viewModel.isMultiItemMode()) {
            return viewModel.fullData.value?.ucdTemplate?.subTemplates?.first()?.id ?: 0
        }
        return viewModel.uiState.value.currentSubTemplate
    }

    fun dismissQrCodeEditor() {
        binding.editQrCode.hideEditor()
        viewModel.setQrCodeEditing(false)
    }

    /**
     * Calendars show the start and end buttons wired to page navigation; the listeners are set
     * again on every call. Other products hide the buttons.
     */
    fun updateCalendarButtons() {
        val ucdConfigurations = viewModel.fullData.value?.ucdConfigurations
        if (ucdConfigurations != null && ucdConfigurations.isCalendarProduct) {
            binding.calendarButtons.visibility = View.VISIBLE

            binding.calendarStartButton.setOnClickListener { showPreviousPage() }
            binding.calendarEndButton.setOnClickListener { showNextPage() }
            return
        }

        binding.calendarButtons.visibility = View.GONE
    }

    /**
     * The cover button is shown only when asked to and the configuration is a calendar PCU on its
     * front sub-template. Every other case hides it.
     */
    fun updateCalendarCoverButton(show: Boolean) {
        if (show) {
            val ucdConfigurations = viewModel.repository.getConfigurations()
            if (ucdConfigurations != null && ucdConfigurations.isCalendarPCU()
                && viewModel.getCurrentSubTemplate()?.isFront() == true
            ) {
                binding.calendarCoverButton.visibility = View.VISIBLE
                return
            }
        }
        binding.calendarCoverButton.visibility = View.GONE
    }

    /**
     * Also resets the menu bar from showMenuBar. Calendars always hide the edit design panel.
     * Other products get its visibility from show and its height from editDesignHeight, which is
     * applied even when hidden. The cast assumes a ConstraintLayout parent.
     */
    fun updateEditViewVisibility(configurations: UCDConfigurations?, show: Boolean) {
        binding.menuBar.visibility = if (showMenuBar) View.VISIBLE else View.GONE
        if (configurations != null && configurations.isCalendarProduct) {
            binding.editDesign.visibility = View.GONE
            Log.w(logTag, "calendar no need edit design menu view")
            return
        }
        binding.editDesign.visibility = if (show) View.VISIBLE else View.GONE
        val editDesign = binding.editDesign
        val params = editDesign.layoutParams as ConstraintLayout.LayoutParams
        params.height = editDesignHeight
        editDesign.layoutParams = params
    }

    /**
     * Rebuilds the menu bar and then the bottom panel for the current page. Calendars hide the
     * edit design panel and only place the cover button. A hidden edit design panel just receives
     * fresh data and page without being shown.
     */
    fun updateEditMenu() {
        val currentDData = viewModel.fullData.value
        val currentSubTemplate = currentDData?.ucdTemplate?.subTemplates?.firstOrNull { it.id == getCurrentSubTemplateId() }
        val ucdConfigurations = viewModel.fullData.value?.ucdConfigurations

        if (showMenuBar) {
            binding.menuBar.bindMenuState(
                viewModel.menuBarUIState.value,
                { lifecycleScope.launch { viewModel.undo(); EventBus.getDefault().post(UndoEvent(fullData = viewModel.fullData.value)) } },
                { lifecycleScope.launch { viewModel.redo(); EventBus.getDefault().post(RedoEvent(fullData = viewModel.fullData.value)) } },
                { showAddTextBoxDialog() },
                { onAddLogoClick() },
                { showEditQrCode(null) },
                { onSelectCoverClick() }
            )
            binding.menuBar.visibility = View.VISIBLE
        } else {
            binding.menuBar.visibility = View.GONE
        }

        if (ucdConfigurations != null && ucdConfigurations.isCalendarProduct) {
            binding.editDesign.visibility = View.GONE
            Log.w(logTag, "calendar no need edit design menu view")

            if (ucdConfigurations.isCalendarPCU()) {
                val frontSubTemplate = viewModel.getCurrentSubTemplate()
                // The cover button is placed only on the front page while the design is not
                // flipped. Its top margin is half the design height plus design padding plus 25
                // dp, putting it below the design's centre.
                if (frontSubTemplate?.isFront() == true && designView?.isFlipped() != true) {
                    binding.calendarCoverButton.apply {
                        (layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                            layoutParams.topMargin = (designViewHeight / 2f +
                                    getDesignViewPadding(viewModel.fullData.value) +
                                    DeviceUtil.dp2px(25f)).toInt() // extra margin
                        }
                        requestLayout()
                        invalidate()
                        // Visibility is decided in a posted runnable, so the new margin has been
                        // laid out before the button appears.
                        post { updateCalendarCoverButton(true) }
                        setOnClickListener { onSelectCoverClick() }
                    }
                    return
                }
            }
            binding.calendarCoverButton.visibility = View.GONE
            return
        }
        // A hidden panel keeps its data and page in sync, so showing it later does not show stale
        // content.
        if (binding.editDesign.visibility == View.GONE) {
            binding.editDesign.setUcdFullData(currentDData)
            binding.editDesign.setSubTemplate(currentSubTemplate)
            return
        }
        binding.editDesign.showView(
            editDesignHeight,
            itemIdList,
            getParentFragmentManager(),
            currentSubTemplate,
            currentDData,
            viewModel.uiState.value,
            viewModel.selectLayoutUIState.value,
            ucdConfigurations?.panels,
            viewModel.menuBarUIState,
            viewModel.editDesignUIState
        )
        // The panel's background is hidden once the panel is shown.
        binding.editDesignBackground.visibility = View.GONE
    }

    /**
     * Clears any selected asset and sets photoSelectMode 2, so the next picked photo goes through
     * uploadNonFlashPhoto. FPLibConfig picks the dialog picker or the bottom picker view.
     */
    fun onAddLogoClick() {
        viewModel.setSelectedAsset(null)
        photoSelectMode = 2
        if (FPLibConfig.isPhotoPickerEnabled()) {
            showPhotoSelectDialog()
        } else {
            showSelectPhoto()
        }
        Log.d(logTag, "on_add_logo_click")
    }

    fun showAddTextBoxDialog() {
        val activity = requireActivity()
        val title = resources.getString(R.string.ucd_add_textbox_title)
        val message = resources.getString(R.string.ucd_add_textbox_msg)
        val cancelText = resources.getString(R.string.TXT_CANCEL)
        val addText = resources.getString(R.string.ucd_add_textbox)
        UcdDialogFactory.showNormalDialog(
            activity,
            title = title ?: "",
            message = message ?: "",
            cancelable = false,
            txtNoThanks = cancelText,
            txtYes = addText,
            onYes = { lifecycleScope.launch { viewModel.addTextObject(getCurrentSubTemplateId())?.let { showEditTextView(it, true) } } }
        )
    }

    /**
     * When the front page already has an add-photo slot, it navigates to cover selection straight
     * away. Otherwise it sets photoSelectMode 3 and opens a picker; the bottom picker opens at
     * full height.
     */
    fun onSelectCoverClick() {
        val frontSubTemplate = viewModel.fullData.value?.ucdTemplate?.subTemplates?.firstOrNull { it.isFront() }
        if (frontSubTemplate != null && frontSubTemplate.hasAddPhoto()) {
            val event = RequestGotoUCDCalendarSelectCoverFragmentEvent()
            EventBus.getDefault().post(event)
            return
        }
        photoSelectMode = 3
        if (FPLibConfig.isPhotoPickerEnabled()) {
            showPhotoSelectDialog()
            return
        }
        showSelectPhoto(true)
    }

    /**
     * Opens the text editor for textObject. The steps run in this order: set the title, hide the
     * menu bar and rescale for the larger area, point the undo manager at the current page, close
     * the other editors, size the text panel to the new editDesignHeight, clear selections, pick a
     * layout, and show the editor.
     */
    fun showEditTextView(textObject: TextObject?, isFromMenu: Boolean) {
        val subTemplate = viewModel.getCurrentSubTemplate()
        updateTitle(subTemplate?.id, resources.getString(R.string.ucd_edit_text))
        // With showMenuBar false, calculateDesignScale no longer deducts the menu height, so
        // editDesignHeight grows before the panel is sized.
        showMenuBar = false
        updateDesignScale()
        val currentStateSubTemplate = viewModel.fullData.value?.ucdTemplate?.subTemplates
            ?.firstOrNull { it.id == viewModel.uiState.value.currentSubTemplate }
        UCDUndoRedoManager.setCurrentSubTemplate(currentStateSubTemplate)
        binding.editPhoto.visibility = View.GONE
        dismissQrCodeEditor()
        val layoutParams = binding.editText.layoutParams
        layoutParams.height = editDesignHeight
        binding.editText.layoutParams = layoutParams
        viewModel.clearEditingState()
        viewModel.setSelectedPhoto(null)
        val currentSubTemplate = viewModel.fullData.value?.ucdTemplate?.subTemplates
            ?.firstOrNull { it.id == getCurrentSubTemplateId() }
        // Only type 3 groups for the current page supply layout options.
        val layoutGroups = viewModel.selectLayoutUIState.value?.layoutGroups?.get(getCurrentSubTemplateId())
        val layoutOptions = layoutGroups
            ?.filter { it.type == 3 }
            ?.flatMap { it.items }
            ?.filterIsInstance<UCDSelectLayoutItem.UCDTemplateLayoutOptions>()
        val currentLayoutId = currentSubTemplate?.selectedLayoutId
        var selectedLayoutId = "0"
        // Keeps the page's own layout when it is set and not "0". Otherwise the first type-3
        // option is taken, and "0" is kept when there are none. For example, null with options [A,
        // B] gives A.
        if (currentLayoutId != null && currentLayoutId != "0") {
            selectedLayoutId = currentLayoutId
        } else if (layoutOptions != null) {
            layoutOptions.firstOrNull()?.let { selectedLayoutId = it.id }
        }
        val editSubTemplate = currentSubTemplate?.copy(selectedLayoutId = selectedLayoutId)
        val panels = viewModel.fullData.value?.ucdConfigurations?.panels
        // The panel is found at the index given by the text object's subTemplateId (0 when null).
        // A null key makes isFrontPanel false.
        val key = panels?.get(textObject?.subTemplateId ?: 0)?.key
        val isFrontPanel = "front".equals(key, ignoreCase = true)
        selectPhotoView?.setSelectPhotoStatus(SelectPhotoBottomView.SELECTPHOTO_STATUS.COLLAPSE)
        val effects = ucdTemplate?.subTemplates?.firstOrNull()?.effects
        // Full editing applies when opened from the menu, or for single cards on any panel other
        // than the front.
        val isFullEdit = isFromMenu || (isSingleCardProduct(viewModel.fullData.value) && !isFrontPanel)
        val fullData = viewModel.fullData.value
        // The editor's callbacks are all empty here; it takes the text and the product's
        // configurations. A null text object opens no editor.
        textObject?.let { binding.editText.showEditor(it, fullData?.ucdConfigurations) }
        viewModel.setSelectedText(textObject)
        // Relayout is posted so it runs after the editor's new height has taken effect.
        designView?.post { designView?.requestLayout() }
        updateEditViewVisibility(viewModel.fullData.value?.ucdConfigurations, false)
        updateCalendarCoverButton(false)
    }

    /**
     * Pushes the recomputed scale only when it differs, which avoids a state emission that would
     * re-render for nothing.
     */
    fun updateDesignScale() {
        val scale = calculateDesignScale(viewModel.getCurrentSubTemplate())
        if (scale == viewModel.uiState.value.scale) {
            return
        }
        viewModel.updateScale(scale)
    }

    /**
     * Shows a dialog that touching outside cannot cancel and that has no close button; onConfirm
     * runs on OK.
     */
    fun showOkDialog(title: String?, message: String?, onConfirm: () -> Unit) {
        val activity = requireActivity()
        val okText = getString(R.string.TXT_OK)
        UcdDialogFactory.showNormalDialog(
            activity,
            title = title ?: "",
            message = message ?: "",
            cancelable = false,
            showClose = false,
            txtYes = okText,
            onYes = onConfirm
        )
    }

    /**
     * Opens the QR editor for assetsObject, following the same order as showEditTextView: title,
     * hide menu and rescale, close the other editors, size the panel, select the asset, show it.
     * setQrCodeEditing(true) comes last; dismissQrCodeEditor clears it.
     */
    fun showEditQrCode(assetsObject: AssetsObject?) {
        val title = resources.getString(R.string.ucd_edit_qr)
        updateTitle(null, title)
        showMenuBar = false
        updateDesignScale()
        binding.editPhoto.visibility = View.GONE
        binding.editText.dismiss()
        val layoutParams = binding.editQrCode.layoutParams
        layoutParams.height = editDesignHeight
        binding.editQrCode.layoutParams = layoutParams
        viewModel.setSelectedAsset(assetsObject)
        val subTemplate = viewModel.getCurrentSubTemplate()
        binding.editText.dismiss()
        selectPhotoView?.setSelectPhotoStatus(SelectPhotoBottomView.SELECTPHOTO_STATUS.COLLAPSE)
        binding.editQrCode.showEditQRCode(
            assetsObject,
            viewModel.fullData.value,
            viewModel.fullData.value?.ucdConfigurations,
            subTemplate,
            { },
            { },
            { },
            { _, _, _, _, _, _ -> },
            { },
            { }
        )
        updateEditViewVisibility(viewModel.fullData.value?.ucdConfigurations, false)
        updateCalendarCoverButton(false)
        viewModel.setQrCodeEditing(true)
    }

    fun showRetryUploadDialog(message: String?, photo: Photo?) {
        // Falls back to the last known activity when the fragment has no context. Retry calls
        // uploadNonFlashPhoto again with the same photo.
        val builder = AlertDialog.Builder(context ?: BaseActivity.getLastPossibleActivity())
        builder.setMessage(message)
        builder.setNegativeButton(R.string.TXT_CANCEL) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(R.string.strRetry) { _, _ -> uploadNonFlashPhoto(photo) }
        builder.create().show()
    }

    /**
     * The design view moves first, then reports its page. Menu, arrows and view model are updated
     * only when that page differs from the one this fragment tracks, so being on the first page
     * changes nothing.
     */
    fun showPreviousPage() {
        designView?.showPrevious()
        val subTemplateId = designView?.currentSubTemplateId
        if (subTemplateId != null && subTemplateId != getCurrentSubTemplateId()) {
            updateEditMenu()
            updateSwipeArrows(subTemplateId)
            viewModel.updateCurrentSubTemplate(subTemplateId)
        }
    }

    /**
     * Same check as showPreviousPage, but the view model's page is updated before the menu is
     * rebuilt.
     */
    fun showNextPage() {
        designView?.showNext()
        val subTemplateId = designView?.currentSubTemplateId
        if (subTemplateId != null && subTemplateId != getCurrentSubTemplateId()) {
            updateSwipeArrows(subTemplateId)
            viewModel.updateCurrentSubTemplate(subTemplateId)
            updateEditMenu()
        }
    }

    /**
     * Only calendars show the arrows. Page 0 shows only next and page 1 only previous, and both
     * pull the arrows up by their own height plus half the container height. Other pages show both
     * at zero offset. The arrows stay hidden while isEditMenuHidden is set.
     */
    fun updateSwipeArrows(subTemplateId: Int) {
        val ucdConfigurations = viewModel.fullData.value?.ucdConfigurations
        if (ucdConfigurations != null && ucdConfigurations.isCalendarProduct) {
            val params = binding.swipeArrow.layoutParams as? ConstraintLayout.LayoutParams
            when (subTemplateId) {
                0 -> {
                    binding.swipePrevious.visibility = View.GONE
                    binding.swipeNext.visibility = View.VISIBLE
                    params?.topMargin =
                        -(binding.swipeArrow.measuredHeight + binding.designContainer.measuredHeight / 2)
                }
                1 -> {
                    binding.swipeNext.visibility = View.GONE
                    binding.swipePrevious.visibility = View.VISIBLE
                    params?.topMargin =
                        -(binding.swipeArrow.measuredHeight + binding.designContainer.measuredHeight / 2)
                }
                else -> {
                    binding.swipeNext.visibility = View.VISIBLE
                    binding.swipePrevious.visibility = View.VISIBLE
                    params?.topMargin = 0
                }
            }
            binding.swipeArrow.layoutParams = params
            binding.swipeArrow.visibility = if (isEditMenuHidden) View.GONE else View.VISIBLE
            return
        }
        binding.swipeArrow.visibility = View.GONE
    }

    /**
     * An explicit title always wins. Otherwise nothing changes until fullData exists. Calendars
     * use cover, back or page titles for ids 0, 1 and the rest; other products use "design your"
     * followed by the product's singular name.
     */
    fun updateTitle(subTemplateId: Int?, title: String?) {
        if (title != null) {
            setToolbarTitle(title)
            return
        }
        if (viewModel.fullData.value == null) {
            Log.d(logTag, "updateTitle, full data is not ready, return")
            return
        }
        val newTitle = if (isCalendarProduct(viewModel.fullData.value?.ucdConfigurations)) {
            when (subTemplateId) {
                0 -> resources.getString(R.string.ucd_edit_cover)
                1 -> resources.getString(R.string.ucd_edit_back)
                else -> resources.getString(R.string.ucd_edit_page)
            }
        } else {
            val designYour = resources.getString(R.string.ucd_design_your)
            val productTypeId = viewModel.fullData.value?.ucdConfigurations?.productTypeId
            designYour + " " + UCDProduct.getProduct(productTypeId).singularName
        }
        setToolbarTitle(newTitle)
    }

    /**
     * Shows a progress indicator, which the upload-failure handler hides, then hands the photo to
     * the view model.
     */
    fun uploadNonFlashPhoto(photo: Photo?) {
        showProgress()
        viewModel.uploadNonFlashPhoto(photo)
    }

    /**
     * Leaves text editing: clears the selected text, restores the menu bar, rescales, shows the
     * edit panel, resets scroll and selection, then resets the design in the view model.
     */
    fun resetEditor() {
        viewModel.setSelectedText(null)
        showMenuBar = shouldShowMenuBar()
        updateDesignScale()
        updateEditViewVisibility(
            viewModel.fullData.value?.ucdConfigurations,
            true
        )
        designView?.resetScroll()
        designView?.clearSelection()
        viewModel.resetDesign()
    }

    fun saveDesign() {
        // A save request while the panel reports uploading or saving is dropped, so two saves
        // cannot overlap.
        if (binding.editDesign.isUploading() || binding.editDesign.isSaving()) {
            return
        }
        viewModel.saveDesign(requireContext(), parentFragmentManager, itemIdList)
    }

    /**
     * Closes every editor and returns to the menu-bar layout at the recomputed scale. Scroll is
     * reset only when layoutChanged is true.
     */
    fun refreshDesignLayout(layoutChanged: Boolean) {
        showMenuBar = shouldShowMenuBar()
        updateDesignScale()
        designView?.clearSelection()
        binding.editPhoto.dismiss()
        binding.editText.dismiss()
        dismissQrCodeEditor()
        designView?.refreshLayout()
        if (layoutChanged) {
            designView?.resetScroll()
        }

        updateEditViewVisibility(viewModel.fullData.value?.ucdConfigurations, true)
    }

    override fun onNonDataUIStateChanged(state: UCDNonDataUIState) {
        if (binding.editPhoto.visibility == View.VISIBLE) {
            // While the photo editor is open, it follows the currently selected photo before the
            // base class handles the new state.
            binding.editPhoto.updateSelectedPhoto(viewModel.nonDataUIState.value.selectedPhoto)
        }
        super.onNonDataUIStateChanged(state)
    }

    override fun onFaceDetected(faceResult: WDFaceResult, selectedPhoto: Photo) {
        // A face-detection result is handled exactly like a photo picked in the gallery, including
        // photoSelectMode routing.
        galleryListener.internalPhotoSelected(null, null, selectedPhoto, null, faceResult, false)
    }

    /**
     * The picker is attached to the activity's content frame when one exists, otherwise to
     * rootContainer. A different picker view with the same id, left over from another instance, is
     * removed first so only one is shown. Full mode uses 0.9999 of the height and normal mode
     * 0.45.
     */
    override fun showSelectPhoto(isFull: Boolean) {
        if (isCalendarProduct(viewModel.repository.getConfigurations())) {
            TrackEventManager.track(UCDCalendarPhotoPickViewedEvent())
        }
        selectPhotoView?.prepare()
        val layout: FrameLayout = activity?.findViewById(android.R.id.content) ?: binding.rootContainer
        val existingView = layout.findViewById<UCDSelectPhotoView>(R.id.ucd_select_photo_view)
        if (existingView != null && existingView != selectPhotoView) {
            layout.removeView(existingView)
        }
        val heightRatio = if (isFull) 0.9999f else 0.45f
        selectPhotoView?.showSelectPhoto(
            layout,
            layout,
            fragment = this,
            heightRatio = heightRatio
        )
    }

    override fun release() {
        // Pairs with the registration in getFragmentContent; until this runs, the handlers keep
        // receiving events.
        EventBus.getDefault().unregister(eventBusHandler)
    }
}
