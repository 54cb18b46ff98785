/*
 * Hosts the calendar design screen. It shows a two-column grid of calendar pages backed by a drag
 * adapter, a three-item bottom menu for themes and holidays, photo picking, promotional dialogs
 * and the path to the cart. Rendering is driven by the design view model: onViewCreated starts
 * collectors on its uiState and fullData flows, and each emission runs updateDesignLayout, which
 * sizes pages from the screen and the first sub-template and then builds or refreshes the adapter.
 * An EventBus handler, registered in createDesignView and unregistered in onDestroyView, merges
 * uploaded photos, scrolls to a page whose upload failed, or offers an upgrade dialog before
 * addToCart. Before upload, checkEmptyPagesBeforeProceed must run first and hand over to
 * checkEditTextsBeforeUpload, and either step can stop at a dialog.
 */
package com.zalrolix.ucd.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Constraints
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fplib.FPLibConfig
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoBottomView
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.FPImageSize
import com.zalrolix.mydeaslib.databinding.UcdDesignListBottomMenuItemBinding
import com.zalrolix.mydeaslib.databinding.UcdDesignListViewBinding
import com.zalrolix.mydeaslib.databinding.UcdSelectPhotoPoBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.tracklib.UCDCalendarDesignerViewedEvent
import com.zalrolix.tracklib.UCDCalendarPhotoPickViewedEvent
import com.zalrolix.ucd.event.PhotoCartUploadFinished
import com.zalrolix.ucd.event.PhotoUploadFailed
import com.zalrolix.ucd.event.PhotoUploadFinished
import com.zalrolix.ucd.event.TAG_UCD_MD
import com.zalrolix.ucd.event.UCDWorkFLowFinishEvent
import com.zalrolix.ucd.exp.showCalendarPhotoSelectDialog
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.repository.templateData
import com.zalrolix.ucd.repository.updatePhotoObj
import com.zalrolix.ucd.model.UCDProduct
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.utils.UcdDialogFactory
import com.zalrolix.ucd.utils.getDesignViewPadding
import com.zalrolix.ucd.utils.hasNoEditText
import com.zalrolix.ucd.view.BaseUCDInitParam
import com.zalrolix.ucd.view.UCDDragAdapter
import com.zalrolix.ucd.view.UCDPODialog
import com.zalrolix.ucd.view.UCDSelectCalendarHolidaysMenuView
import com.zalrolix.ucd.view.UCDSelectCalendarThemeMenuView
import com.zalrolix.ucd.view.UCDSelectPhotoView
import com.zalrolix.views.ItemClickSupport
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Uses designViewModel, templateKey, designSessionId, the progress helpers and the trace hooks
 * without declaring them, so they come from the superclass.
 */
class UCDCalendarDesignFragment : UCDBaseDesignFragment() {
    /**
     * Created lazily on first use and reused afterwards; onBackPressed hides it while it is
     * visible.
     */
    var themeMenuView: UCDSelectCalendarThemeMenuView? = null
    var holidaysMenuView: UCDSelectCalendarHolidaysMenuView? = null
    /**
     * These two lists feed the theme and holiday menus, and a bottom-menu click does nothing while
     * the matching list is null.
     */
    var themeList: MutableList<String>? = null
    var holidayList: MutableList<String>? = null
    var photoPoDialog: AlertDialog? = null
    var hasShownSelectPhotoPo = false
    var hasStarted = false
    /**
     * Set when the upgrade image preload starts, so updateDesignLayout never starts it a second
     * time.
     */
    var upgradePoPreloaded = false
    /**
     * Kept so the fullData collector can dismiss it once an upgraded size is chosen, and so
     * adaptLayout can re-measure it.
     */
    var upgradePoDialog: UCDPODialog? = null
    /**
     * Held while the select-photo prompt is up so adaptLayout can resize it; the dialog reference
     * itself is cleared on dismiss.
     */
    var selectPhotoPoImage: ImageView? = null
    var selectedSubTemplate: UCDSubTemplate? = null
    private lateinit var binding: UcdDesignListViewBinding
    var dragAdapter: UCDDragAdapter? = null
    /**
     * While this is false, the next updateDesignLayout call that has both a view and a state
     * builds a new UCDDragAdapter; adaptLayout resets it to force that rebuild.
     */
    var layoutInitialized = false
    /**
     * Created in onViewCreated and reused every time the picker opens; onDestroyView detaches it
     * from the activity content view.
     */
    var selectPhotoView: UCDSelectPhotoView? = null
    /**
     * Share of the real screen height the page grid may use before the toolbar and top menu
     * heights are subtracted.
     */
    private val maxHeightRatio = 0.9f

    init {
        DeviceUtil.dipToPixels(220.0f)
    }

    /**
     * Overwritten by updateDesignLayout with half the screen width and the usable grid height.
     */
    var maxWidth = 1.0f
    var maxHeight = 1.0f
    /**
     * Cleared each time openPhotoPicker runs, so every pick starts with no selection.
     */
    private val selectedPhotos: MutableList<Photo> = ArrayList()
    /**
     * Read by onFaceResultSelected: when it is false, one picked photo finishes the selection at
     * once.
     */
    var allowMultiplePhotos = true
    /**
     * This object is registered with EventBus instead of the fragment, so only its annotated
     * methods receive events.
     */
    private val eventHandler: Any = object : Any() {
        @Subscribe
        fun onPhotoCartUploadFinished(event: PhotoCartUploadFinished?) {
            // Events tagged TAG_UCD_MD are ignored, and a hidden fragment does not merge.
            if (event?.tag != TAG_UCD_MD) {
                if (isVisible) {
                    designViewModel.mergeUploadPhotoToTemplate()
                }
            }
        }

        @Subscribe
        fun onPhotoUploadDelete(event: PhotoUploadFailed?) {
            if (event?.tag != TAG_UCD_MD) {
                // Progress is dismissed before any lookup, so it closes even when no page position
                // can be found.
                hideProgress()

                // 上传失败，直接跳转到目标子模板
                val subTemplateId = designViewModel.findSubTemplateId(event?.uploadPhoto)
                // Grid position mapping: sub-template id 0 goes to position 1, id 1 goes to the
                // last position, and any other id gets a position from its index in the template
                // list.
                if (subTemplateId != null) {
                    var targetPosition = -1

                    val adapter = dragAdapter
                    if (adapter != null) {
                        targetPosition = when (subTemplateId) {
                            0 -> {
                                // 封面固定在位置1
                                1
                            }
                            1 -> {
                                // 封底固定在最后
                                adapter.count - 1
                            }
                            else -> {
                                // 内页：每页占用2个位置
                                val subTemplates = adapter.data?.ucdTemplate?.subTemplates
                                if (subTemplates != null) {
                                    val index = subTemplates.indexOfFirst { it.id == subTemplateId }
                                    if (index >= 0) {
                                        // Consecutive indexes share one grid position: index 0
                                        // gives 1, indexes 1 and 2 both give 2, indexes 3 and 4
                                        // both give 3.
                                        if (index % 2 == 1) {
                                            (index + 1) / 2 + 1
                                        } else {
                                            index / 2 + 1
                                        }
                                    } else {
                                        -1
                                    }
                                } else {
                                    -1
                                }
                            }
                        }
                    }

                    // Scrolls only when the position lies inside the adapter; the -1 from an
                    // unknown id or a missing adapter means no scroll.
                    if (targetPosition >= 0 && targetPosition < (dragAdapter?.count ?: 0)) {
                        binding.gridView.smoothScrollToPosition(targetPosition)
                    }
                    Log.d(TAG, "smoothScrollToSubTemplate  subTemplateId = $subTemplateId position = $targetPosition")
                }
            }
        }

        @Subscribe
        fun onPhotoUploadFinished(event: PhotoUploadFinished?) {
            if (TAG_UCD_MD == null) {
                return
            }
            // Unlike the other handlers, this merges on every event whatever its tag, scoped by
            // this fragment's designSessionId.
            designViewModel.mergeUploadedPhotos(designSessionId)
        }

        @Subscribe
        fun onWorkFlowFinishEvent(event: UCDWorkFLowFinishEvent?) {
            // Events tagged TAG_UCD_MD are skipped, and only a visible fragment goes on toward the
            // cart.
            if (TAG_UCD_MD == event?.tag) {
                return
            }
            if (!isVisible) {
                return
            }

            // 检查是否需要显示upsell po
            val calendarPoConfig = designViewModel.fullData.value?.ucdConfigurations?.calendarPOConfig
            val upgradePo = calendarPoConfig?.upgradePo
            // The upgrade dialog is skipped, and the cart is reached directly, when no upgrade is
            // configured or hasUpgradeSize is already true.
            if (upgradePo == null || calendarPoConfig.hasUpgradeSize == true) {
                // No upsell configured or the upgraded size is already chosen
                addToCart()
                return
            }

            // Show upsell PO dialog before proceeding to cart
            val dlg = UCDPODialog(
                requireContext(),
                upgradePo,
                designViewModel.uiState.value,
                designViewModel.fullData.value
            )
            // Upgrade only closes the dialog and does not add to the cart, while continue and
            // close both go on to addToCart.
            dlg.onUpgradeClick = {
                dlg.dismiss()
            }
            dlg.onContinueClick = {
                dlg.dismiss()
                addToCart()
            }
            dlg.onCloseClick = {
                dlg.dismiss()
                addToCart()
            }
            // Stored so adaptLayout can resize it on rotation and the fullData collector can
            // dismiss it when hasUpgradeSize turns true.
            upgradePoDialog = dlg
            dlg.show()
        }
    }
    /**
     * Both launchers below and the select-photo view report their results to this one listener.
     */
    private val photoListener = CalendarSelectPhotoListener(this)

    /**
     * Registered during construction because the Activity Result API requires registration before
     * the fragment is created. The pick is capped at MAX_ITEMS, and an empty result, as on cancel,
     * is ignored.
     */
    private val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(MAX_ITEMS)
    ) { uris ->
        if (uris.isNotEmpty()) {
            // 将 URI 传递给统一的处理逻辑
            photoListener.onUrisFetchDone(uris)
        }
    }

    /**
     * 文件选择器 Launcher
     */
    private val openDocumentsLauncher = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { uris ->
        if (uris.isNotEmpty()) {
            // Documents chosen through the system file picker go through the same handling as
            // media picks.
            photoListener.onUrisFetchDone(uris)
        }
    }

    override fun createDesignView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registering here pairs with the unregister in onDestroyView, so events are handled only
        // while a view exists.
        EventBus.getDefault().register(eventHandler)
        binding = UcdDesignListViewBinding.inflate(inflater, container, false)
        Log.d(TAG, " lifecycle_log onCreateView ")
        return binding.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        startOnCreateViewTrace(savedInstanceState)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return view
    }

    override fun release() {
    }

    override fun onCreate(bundle: Bundle?) {
        startOnCreateTrace()
        super.onCreate(bundle)
        Log.d(TAG, " lifecycle_log onCreate ")
        stopOnCreateTrace()
    }

    override fun onFaceResultSelected(faceResult: WDFaceResult, selectedPhoto: Photo) {
        // The photo and its face result go to the shared listener; in single-photo mode the
        // selection finishes at once.
        photoListener.internalPhotoSelected(null, null, selectedPhoto, null, faceResult, false)
        if (!this.allowMultiplePhotos) {
            photoListener.onDone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, and the flows collected below read from it.
        designViewModel = ViewModelProvider(this)[UCDDesignViewModel::class]

        // 初始化封面选择ViewModel
        val selectViewModel = ViewModelProvider(this)[UCDCalendarSelectCoverViewModel::class]
        // Covers start loading as soon as the view exists; this view model is not kept in a field.
        selectViewModel.loadCovers()
        Log.d(TAG, "viewModel_state: onViewCreated viewModel = " + designViewModel.hashCode() + " ")
        val ctx = view.context

        // 初始化photoview，用于网格图
        val photoView = UCDSelectPhotoView(ctx, activity?.supportFragmentManager ?: parentFragmentManager)
        photoView.setGalleryListener(photoListener)
        selectPhotoView = photoView
        // Falls back to an empty string when the arguments or the key are absent.
        itemId = arguments?.getString("item_id") ?: ""
        // A failed template init is only logged, and the fragment carries on with whatever state
        // the view model holds.
        try {
            designViewModel.initTemplate(templateKey, true)
        } catch (e: Exception) {
            LoggerUtil.logException(TAG, e)
        }
        // Each flow change re-renders the grid: new uiState is paired with the latest fullData,
        // and new fullData with the latest uiState.
        viewLifecycleOwner.lifecycleScope.launch {
            designViewModel.uiState.collect { state -> refreshUi(view, designViewModel.fullData.value, state) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            designViewModel.fullData.collect { data -> refreshUi(getView(), data, designViewModel.uiState.value) }
        }
        // Runs on every non-null emission, but showTutorial checks a stored flag, so the scroll
        // happens only while that flag is unset.
        viewLifecycleOwner.lifecycleScope.launch {
            designViewModel.fullData.collect { data ->
                if (data != null) {
                    showTutorial()
                }
            }
        }
        // Repeated emissions do no harm here because showSelectPhotoPO stores a per-template flag.
        viewLifecycleOwner.lifecycleScope.launch {
            designViewModel.fullData.collect { data ->
                if (!data?.ucdConfigurations?.calendarPOConfig?.selectPhotoPOUrl.isNullOrEmpty()) {
                    showSelectPhotoPO()
                }
            }
        }
        // Rebinding the bottom menu recomputes each item's width from the current screen width.
        viewLifecycleOwner.lifecycleScope.launch {
            designViewModel.fullData.collect {
                binding.bottomMenu.adapter?.notifyDataSetChanged()
            }
        }
        // Closes the upgrade dialog once the data reports that the upgraded size has been chosen.
        viewLifecycleOwner.lifecycleScope.launch {
            designViewModel.fullData.collect { data ->
                if (data?.ucdConfigurations?.calendarPOConfig?.hasUpgradeSize == true) {
                    upgradePoDialog?.dismiss()
                }
            }
        }
        // 设置bottom menu
        binding.bottomMenu.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            // Scrolling is turned off because the three items each take a third of the screen
            // width.
            override fun canScrollHorizontally(): Boolean = false
        }
        binding.bottomMenu.adapter = BottomMenuAdapter()
        // Positions follow BottomMenuAdapter's arrays: 0 opens the theme menu and 1 the holidays
        // menu, while position 2 has no action in this listener.
        ItemClickSupport.addTo(binding.bottomMenu).onItemClickListener = ItemClickSupport.OnItemClickListener { recyclerView, position, v ->
            Log.d(TAG, "onItemClicked: position = $position")
            when (position) {
                THEME_MENU_POSITION -> themeList?.let { showSelectThemeMenu(it) }
                HOLIDAYS_MENU_POSITION -> holidayList?.let { showHolidaysMenu(it) }
            }
        }
        stopOnViewCreatedTrace()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the select-photo view can handle results for pickers it started.
        selectPhotoView?.handleActivityResult(requestCode, resultCode, data)
    }

    public override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, " lifecycle_log onHiddenChanged hidden = $hidden")
        // When shown again, the grid is re-rendered from the current state; when hidden, the photo
        // selector is closed.
        if (!hidden) {
            updateDesignLayout(view, designViewModel.uiState.value, designViewModel.fullData.value)
        } else {
            selectPhotoView?.hideSelectPhoto()
        }
    }

    public override fun onStart() {
        startOnStartTrace()
        super.onStart()
        Log.d(TAG, " lifecycle_log onStart ")
        TrackEventManager.track(UCDCalendarDesignerViewedEvent())
        hasStarted = true
        stopOnStartTrace()
    }

    /**
     * Back is consumed first by the photo selector, then by a visible holidays menu, then by a
     * visible theme menu. Only when none of them is open is the design auto-saved before the
     * default handling runs. A true return means the press was consumed.
     */
    public override fun onBackPressed(): Boolean {
        if (selectPhotoView?.handleBackPressed() == true) {
            return true
        }

        if ((holidaysMenuView != null) && (holidaysMenuView!!.visibility == View.VISIBLE)) {
            if (holidaysMenuView != null) {
                holidaysMenuView!!.hide()
                return true
            }
        } else if ((themeMenuView != null) && (themeMenuView!!.visibility == View.VISIBLE)) {
            themeMenuView!!.hide()
            return true
        } else {
            //表示外面没有遮盖view了，可以返回按钮了
            designViewModel.autoSaveToXmlFile(templateKey, designSessionId)
            return super.onBackPressed()
        }
        return true
    }

    public override fun onStop() {
        super.onStop()
        Log.d(TAG, " lifecycle_log onStop ")
    }

    public override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        Log.d(TAG, " lifecycle_log onResume ")
        stopOnResumeTrace()
    }

    public override fun onPause() {
        super.onPause()
        Log.d(TAG, " lifecycle_log onPause ")
    }

    public override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, " lifecycle_log onDestroy ")
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, " lifecycle_log onDestroyView ")
        layoutInitialized = false
        val activity = getActivity()
        if (activity != null) {
            val contentLayout = activity.findViewById<ViewGroup>(android.R.id.content)
            if (contentLayout != null) {
                // openPhotoPicker may attach the photo view to the activity content view, which
                // outlives this fragment's view, so it is removed here.
                contentLayout.removeView(selectPhotoView)
            }
        }
        EventBus.getDefault().unregister(eventHandler)
    }

    /**
     * The single entry point for collectors and menu callbacks; its argument order differs from
     * updateDesignLayout.
     */
    private fun refreshUi(view: View?, data: UCDFullData?, state: UCDViewModelUIState?) {
        updateDesignLayout(view, state, data)
    }

    private fun hideThemeMenu() {
        themeMenuView?.hide()
    }

    private fun showSelectThemeMenu(themes: List<String>) {
        val view = getView() ?: return
        // Built once and kept INVISIBLE until the transition below reveals it.
        if (themeMenuView == null) {
            themeMenuView = UCDSelectCalendarThemeMenuView(view.context)
            themeMenuView!!.visibility = View.INVISIBLE
        }
        val params = Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.leftToLeft = binding.root.id
        params.rightToRight = binding.root.id
        params.topToTop = binding.root.id
        val menuView = themeMenuView
        if (menuView != null) {
            val rootView = binding.root
            // The handlers are reset on every show, and picking a theme hides the menu again.
            menuView.onHidden = {}
            menuView.themes = themes
            menuView.themeAdapter.notifyDataSetChanged()
            menuView.recyclerView.scrollToPosition(0)
            // 挂到根布局上（已挂在其他父布局时先移除）
            if (rootView.parent != null) {
                if (menuView.parent != rootView) {
                    (menuView.parent as? ViewGroup)?.removeView(menuView)
                    rootView.addView(menuView, params)
                }
            } else {
                rootView.addView(menuView, params)
            }
            // Starting the transition before the visibility change animates the reveal with the
            // menu's own transition.
            TransitionManager.beginDelayedTransition(rootView, menuView.transition)
            menuView.visibility = View.VISIBLE
            menuView.onThemeSelected = { hideThemeMenu() }
        }
    }

    private fun showHolidaysMenu(holidays: List<String>) {
        val view = getView() ?: return
        if (holidaysMenuView == null) {
            holidaysMenuView = UCDSelectCalendarHolidaysMenuView(view.context)
            holidaysMenuView!!.visibility = View.INVISIBLE
        }
        // The activity content view is preferred, giving a full-screen menu; without it, the menu
        // is constrained to this fragment's root.
        val contentLayout = getActivity()?.findViewById<ViewGroup>(android.R.id.content)
        val parentLayout: ViewGroup = contentLayout ?: binding.root
        val params: ViewGroup.LayoutParams
        if (contentLayout != null) {
            params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 全屏显示时避开顶部边距
            val topInset = arguments?.getInt("EDGE_INSET_TOP")
            if (topInset != null) {
                holidaysMenuView?.let {
                    it.setPadding(it.paddingLeft, topInset, it.paddingRight, it.paddingBottom)
                }
            }
        } else {
            val constraintParams = Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params = constraintParams
            constraintParams.leftToLeft = binding.root.id
            constraintParams.rightToRight = binding.root.id
            constraintParams.topToTop = binding.root.id
        }
        // Two of these callbacks re-render the grid from current data and state, and one hides the
        // menu.
        holidaysMenuView?.show(
            designViewModel.fullData.value,
            holidays,
            parentLayout,
            params,
            { refreshUi(getView(), designViewModel.fullData.value, designViewModel.uiState.value) },
            { holidaysMenuView?.hide() },
            { refreshUi(getView(), designViewModel.fullData.value, designViewModel.uiState.value) }
        )
    }

    private fun showSelectPhotoPO() {
        // The flag key includes the template, so each template shows this prompt at most once.
        val key = "has_shown_select_photo_po_" + templateKey
        if (PersistData.instance().getBoolean(key, false)) {
            return
        }
        hasShownSelectPhotoPo = true
        // The flag is stored before the context check, so a call that finds no context still
        // counts as shown.
        PersistData.instance().putBoolean(key, true)
        val ctx = context ?: return
        val poBinding = UcdSelectPhotoPoBinding.inflate(LayoutInflater.from(ctx), null, false)
        // The image is sized to the calendar page box computed from the screen size.
        val size = computeCalendarPageSize(ctx)
        val iv = poBinding.ivPhotoPo
        iv.layoutParams.width = size.first
        iv.layoutParams.height = size.second
        selectPhotoPoImage = iv
        val url = designViewModel.fullData.value?.ucdConfigurations?.calendarPOConfig?.selectPhotoPOUrl
        Glide.with(this).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv)
        // Tapping the image closes the dialog and opens the multi-photo picker.
        iv.setOnClickListener {
            photoPoDialog?.dismiss()
            openPhotoPicker(true)
        }
        val dialog = AlertDialog.Builder(ctx, R.style.UCDSelectPhotoPOTheme)
            .setView(poBinding.root)
            .setCancelable(true)
            .create()
        photoPoDialog = dialog
        // Clearing the reference on dismiss lets adaptLayout skip a dialog that is already closed.
        dialog.setOnDismissListener { photoPoDialog = null }
        photoPoDialog?.show()
    }

    private fun showTutorial() {
        if (!PersistData.instance().getBoolean("ucd_have_shown_calendar_tutorial", false)) {
            PersistData.instance().putBoolean("ucd_have_shown_calendar_tutorial", true)
            // The 200 ms delay lets the grid lay out before it scrolls to position 1.
            binding.gridView.postDelayed({ binding.gridView.smoothScrollToPosition(1) }, 200L)
        }
    }

    fun addToCart() {
        // A hidden fragment never adds to the cart.
        if (!this.isVisible) {
            return
        }
        // Show progress dialog to disable the button
        showProgress(null, null, false, null)

        val urlString = getArguments()?.getString("extra_slug")
        // The item id comes from the loaded configurations, not from the itemId read from
        // arguments in onViewCreated; when it is missing, an empty string is passed.
        val itemId = designViewModel.fullData.value?.ucdConfigurations?.itemId ?: ""
        // The last callback hides the progress shown above once the view model calls it.
        designViewModel.addItemToCart(
            itemId,
            null,
            null,
            null,
            urlString,
            designSessionId,
            null,
            null,
            { hideProgress() }
        )
    }

    fun openPhotoPicker(multiple: Boolean) {

        TrackEventManager.track(UCDCalendarPhotoPickViewedEvent())
        // 多选插槽时，初始选中为空
        selectedPhotos.clear()
        this.allowMultiplePhotos = multiple

        // With the FP picker enabled, a dialog handles the pick, limited by calendarMaxPhotoCount,
        // or by MAX_ITEMS (12) when that is unset.
        if (FPLibConfig.isPhotoPickerEnabled()) {
            val maxCount = designViewModel.fullData.value?.ucdConfigurations?.calendarMaxPhotoCount
            showCalendarPhotoSelectDialog(
                this,
                multiple,
                maxCount ?: MAX_ITEMS,
                allowMultiplePhotos
            )
            return
        }

        selectPhotoView?.reset()
        // Falls back to this fragment's container when the activity content view is unavailable.
        val contentLayout = getActivity()
            ?.findViewById<FrameLayout?>(android.R.id.content) ?: binding.container

        val lastSelectPhotoView =
            contentLayout.findViewById<UCDSelectPhotoView?>(R.id.ucd_select_photo_view)
        // A different select-photo view left under the same id is removed, so only the current
        // instance is shown.
        if (null != lastSelectPhotoView && lastSelectPhotoView != selectPhotoView) {
            contentLayout.removeView(lastSelectPhotoView)
        }

        selectPhotoView?.showSelectPhoto(
            contentLayout,
            contentLayout,
            SelectPhotoBottomView.SELECTPHOTO_STATUS.FULLSCREEN,
            multiple,
            this,
            0.99999f,
            false
        )
    }

    /**
     * Runs on orientation or width change: it re-measures open dialogs and forces the page grid to
     * be rebuilt.
     */
    override fun adaptLayout() {
        super.adaptLayout()
        // Re-measure UpgradePo dialog for orientation change
        upgradePoDialog?.let { dlg ->
            if (dlg.isShowing) {
                val (w, h) = dlg.computeContentSize()
                // Nothing is redone unless the width or height differs from the stored content
                // size.
                val wChanged = w != dlg.contentWidth || h != dlg.contentHeight
                if (wChanged) {
                    dlg.contentWidth = w; dlg.contentHeight = h
                    val lp = dlg.binding.root.layoutParams
                    lp.width = dlg.contentWidth
                    lp.height = dlg.contentHeight
                    dlg.binding.root.layoutParams = lp
                    dlg.window?.setLayout(dlg.contentWidth, dlg.contentHeight)
                    val contentImage = dlg.binding.ivContent
                    // The content image view is detached and re-added to its container, then
                    // marked unloaded so loadContent loads it again at the new size.
                    dlg.binding.contentContainer.removeAllViews()
                    dlg.binding.contentContainer.addView(contentImage)
                    dlg.contentLoaded = false
                    dlg.loadContent()
                }
            }
        }

        // Re-compute photo PO image size for orientation change
        photoPoDialog?.let { dlg ->
            if (dlg.isShowing) {
                selectPhotoPoImage?.let { iv ->
                    val size = computeCalendarPageSize(context)
                    val lp = iv.layoutParams
                    lp.width = size.first
                    lp.height = size.second
                    iv.layoutParams = lp
                }
            }
        }

        // Re-layout grid on orientation/width change
        runCatching {
            // Resetting the flag makes updateDesignLayout create a new adapter with the new column
            // width.
            layoutInitialized = false
            updateDesignLayout(view, designViewModel.uiState.value, designViewModel.fullData.value)
            // This is the bottom menu rather than the page grid; rebinding it sets each item to a
            // third of the new screen width.
            val gridView: RecyclerView = binding.bottomMenu
            if (gridView.adapter != null) {
                gridView.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * First pre-upload check. It hands over to checkEditTextsBeforeUpload either directly or after
     * the user chooses to proceed anyway.
     */
    fun checkEmptyPagesBeforeProceed() {
        val ctx = getActivity()
        // Reads templateData from the repository rather than fullData.
        val templateData = designViewModel.repository.templateData.value
        val hasEmptyPhoto = templateData?.ucdTemplate?.subTemplates
            ?.any { st -> st.isInnerPage && st.isCollagePage && st.hasEmptyPhotoSlot() } ?: false
        // Without an activity, the dialog is skipped and the checks go straight on.
        if (hasEmptyPhoto && ctx != null) {
            val title = ResHelper.getString(R.string.ucd_calendar_missing_photo)
            val message = ResHelper.getString(R.string.ucd_empty_calendar_page_msg)
            val positiveButtonText = ResHelper.getString(R.string.ucd_fix)
            val negativeButtonText = ResHelper.getString(R.string.ucd_proceed_anyway)
            // The negative button continues to the text check, while the positive button only
            // closes the dialog so the user can fill the pages.
            UcdDialogFactory.showNormalDialog(
                ctx, title, message,
                cancelable = false, showClose = false,
                txtNoThanks = positiveButtonText, txtYes = negativeButtonText,
                colorBtnNoThanks = R.drawable.rect_bg_ucd_green_solid, textColorBtnNoThanks = R.color.clrWhite,
                onYes = {
                    // Proceed anyway
                    checkEditTextsBeforeUpload()
                }
            )
        } else {
            checkEditTextsBeforeUpload()
        }
    }

    fun checkEditTextsBeforeUpload() {
        val templateData = designViewModel.fullData.value
        // hasNoEditText returns text listing the incomplete fields; an empty result means none,
        // and the upload starts at once.
        val noTextTitle = hasNoEditText(templateData)

        if (noTextTitle.isEmpty()) {
            designViewModel.showUploadProgress(
                requireContext(),
                parentFragmentManager
            )
        } else {
            val message: String?
            val count = noTextTitle.count { it == '●' }
            // The bullet count picks the wording: two or more '●' entries use
            // ucd_edit_texts_not_complete, while one uses ucd_edit_text_not_complete.
            if (count > 1) {
                message = resources.getString(R.string.ucd_edit_texts_not_complete) + "\n" + noTextTitle
            } else {
                message = resources.getString(R.string.ucd_edit_text_not_complete) + "\n" + noTextTitle
            }
            val product: UCDProduct? =
                UCDProduct.getProduct(templateData?.ucdConfigurations?.productTypeId)
            product?.singularName?.lowercase()

            // The context is cast to Activity. The negative button (proceed anyway) starts the
            // upload, and the positive button (back to edit) only closes the dialog.
            UcdDialogFactory.showNormalDialog(
                getContext() as Activity, resources.getString(R.string.ucd_alert),
                message,
                cancelable = false, showClose = false,
                txtNoThanks = resources.getString(R.string.ucd_back_to_edit),
                txtYes = resources.getString(R.string.ucd_proceed_anyway),
                txtCheckBox = resources.getString(R.string.checkbox_check_content),
                onYes = {
                    designViewModel.showUploadProgress(
                        requireContext(),
                        parentFragmentManager
                    )
                }
            )
        }
    }

    inner class BottomMenuViewHolder(val binding: UcdDesignListBottomMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Three fixed items. menuIds, menuDrawables and menuLabels are parallel arrays indexed by
     * position, so each must hold as many entries as getItemCount returns.
     */
    inner class BottomMenuAdapter : RecyclerView.Adapter<BottomMenuViewHolder>() {
        val menuIds: IntArray = intArrayOf(R.id.ucd_calendar_theme_menu_icon, R.id.ucd_calendar_option_menu_icon, R.id.ucd_calendar_arrange_menu_icon)

        val menuDrawables: IntArray = intArrayOf(R.drawable.ucd_calendar_theme_menu_icon, R.drawable.ucd_calendar_option_menu_icon, R.drawable.ucd_calendar_arrange_menu_icon)

        val menuLabels: IntArray = intArrayOf(R.string.cal_TXT_MENU_THEME, R.string.ucd_holidays, R.string.cal_TXT_MENU_ARRANGEPAGES)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomMenuViewHolder {
            val binding: UcdDesignListBottomMenuItemBinding = UcdDesignListBottomMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BottomMenuViewHolder(binding)
        }

        override fun onBindViewHolder(h: BottomMenuViewHolder, position: Int) {
            h.binding.ivIcon.setImageResource(menuDrawables[position])
            h.binding.tvTitle.setText(menuLabels[position])
            // Gives each icon a fixed view id that matches its position.
            h.binding.ivIcon.setId(menuIds[position])
            val params = h.binding.root.getLayoutParams()
            val screenWidth = DeviceUtil.getScreenWidth(context)
            // Each item takes a third of the screen width; for example, a 1080 px screen gives 360
            // px items.
            val width = screenWidth.toFloat() / 3
            params.width = width.roundToInt()
        }

        override fun getItemCount(): Int {
            return 3
        }
    }

    /**
     * Computes a page scale from the screen size and the first sub-template. It then builds the
     * adapter once or refreshes it when the scale is unchanged, and preloads the upgrade image a
     * single time.
     */
    fun updateDesignLayout(view: View?, uiState: UCDViewModelUIState?, data: UCDFullData?) {
        var scale = 1.0
        val firstSubTemplate: UCDSubTemplate? =
            data?.ucdTemplate?.subTemplates?.firstOrNull()
        if (firstSubTemplate != null) {
            // The local maxWidth and maxHeight shadow the fields, which then receive the adjusted
            // bounds.
            val maxWidth = DeviceUtil.getScreenWidth(getContext()) / 2f
            val toolBarReplaceViewHeight = DeviceUtil.getDimensionPixelSize(AppInfo.getApplication(), R.dimen.toolbar_height)
            val menuViewHeight = DeviceUtil.getDimensionPixelSize(AppInfo.getApplication(), R.dimen.ucd_top_menu_height)
            val realScreenHeight = DeviceUtil.getScreenHeight(getContext(), true)
            val maxHeight = realScreenHeight * maxHeightRatio

            val innerPadding = getDesignViewPadding(this@UCDCalendarDesignFragment.designViewModel.fullData.value)
            val stWidth = firstSubTemplate.webW
            val stHeight = firstSubTemplate.webH
            this.maxWidth = maxWidth
            // Usable height is 90% of the real screen height minus the toolbar and top menu
            // heights.
            this.maxHeight = maxHeight - toolBarReplaceViewHeight - menuViewHeight
            // Scale is the smaller of the two fits after padding. Take a 1080 px wide screen
            // (maxWidth 540), usable height 1848, padding 20 and a 500×700 page: (540-40)/500 =
            // 1.0 and (1848-40)/700 ≈ 2.58, so the scale is 1.0.
            scale = min(
                (maxWidth - innerPadding * 2) / (stWidth ?: this.maxWidth.toDouble()),
                (this.maxHeight - innerPadding * 2) / (stHeight ?: this.maxHeight.toDouble())
            )
            Log.d(
                TAG, " onViewCreated maxBounds  width = " + this.maxWidth + " height = " + this.maxHeight + " scale = " + scale
            )
            Log.d(
                TAG, "screenHeight = " + realScreenHeight + "  maxHeight = " + this.maxHeight + " rea" +
                        "lScreenHeight = " + DeviceUtil.getScreenHeight(
                    getContext()
                )
            )
        }
        // Adapter work needs both a view and a state; without them, only the bounds fields may
        // change.
        if (view != null && (uiState != null)) {
            // 如果adapter为空，重新加载
            if (!layoutInitialized) {
                val ctx = view.context
                // Built with the computed scale. Tapping an item opens the single-photo picker,
                // and the add-photo action opens the multi-photo one.
                dragAdapter = UCDDragAdapter(
                    ctx,
                    data,
                    uiState.copy(scale = scale),
                    BaseUCDInitParam(),
                    { openPhotoPicker(false) },
                    { openPhotoPicker(true) }
                )
                layoutInitialized = true
                binding.gridView.setAdapter(dragAdapter)
                binding.gridView.setNumColumns(2)
                // Two columns, each half the screen width.
                binding.gridView.setColumnWidth(DeviceUtil.getScreenWidth(ctx) / 2)
            }
            // 缩放比例变化时先更新状态，否则直接刷新adapter
            if (scale != uiState.scale) {
                designViewModel.updateScale(scale)
            } else {
                val firstPage =
                    data?.ucdTemplate?.subTemplates?.firstOrNull()
                // Page size at the state's scale; missing sizes give 0.
                val width = (((firstPage?.webW ?: 0.0) * uiState.scale)).roundToInt()
                val height = (((firstPage?.webH ?: 0.0) * uiState.scale)).roundToInt()
                val layoutParams = FrameLayout.LayoutParams(width, height)
                // 更新adapter的数据
                val adapter = dragAdapter
                if (adapter != null) {
                    val initParam = BaseUCDInitParam(layoutParam = layoutParams)
                    adapter.data = data
                    adapter.onItemMoved = { refreshUi(getView(), data, designViewModel.uiState.value) }
                    adapter.onItemClick = { openPhotoPicker(false) }
                    adapter.onAddPhotoClick = { openPhotoPicker(true) }
                    // Photos swapped by dragging are kept in the design: each photo of the page
                    // that differs from the stored one is stored (updatePhotoObj).
                    adapter.itemCallback = { _, _, _, page ->
                        lifecycleScope.launch {
                            val stored = designViewModel.fullData.value?.ucdTemplate?.subTemplates
                                ?.firstOrNull { it.id == page?.id }?.photoObjects.orEmpty()
                            page?.photoObjects?.filter { it !in stored }?.forEach { updatePhotoObj(it, true) }
                        }
                    }
                    // Item width is the adapter's available width minus its item spacing.
                    adapter.itemWidth = adapter.availableWidth - adapter.itemSpacing
                    val itemWidth = adapter.itemWidth.toFloat()
                    val param = initParam.layoutParam
                    // 按模板宽高比计算每一项的高度
                    adapter.itemHeight = ((param?.height?.toFloat() ?: 0f) /
                            max(param?.width?.toFloat() ?: 1f, 1f) * itemWidth).roundToInt()
                    adapter.initParam = initParam.copy(FrameLayout.LayoutParams(adapter.itemWidth, adapter.itemHeight), true)
                    val templateWidth = data?.ucdTemplate?.subTemplates?.firstOrNull()?.webW?.coerceAtLeast(1.0)
                        ?: adapter.itemWidth.toDouble()
                    // The adapter's scale maps template width onto item width, for example 480/500
                    // = 0.96; webW is clamped to at least 1 so this never divides by zero.
                    adapter.uiState = uiState.copy(scale = adapter.itemWidth.toDouble() / templateWidth)
                    adapter.notifyDataSetChanged()
                }
            }

            // Preload image for upsell po (only once)
            val upgradePo = data?.ucdConfigurations?.calendarPOConfig?.upgradePo
            val poImageUrl = upgradePo?.url ?: ""
            // Preloads at most once per fragment instance, and only when a URL is present.
            if (!upgradePoPreloaded && poImageUrl.isNotEmpty()) {
                upgradePoPreloaded = true
                val optionsBuilder = FPDisplayImageOptions.Builder()
                optionsBuilder.cacheInMemory = true
                optionsBuilder.cacheOnDisk = true
                FPImageLoader.getInstance().loadImage(
                    poImageUrl,
                    FPImageSize(1000, 1000),
                    optionsBuilder.build(),
                    PreloadUpgradePoCallback()
                )
            }
        }
    }

    companion object {
        private const val TAG = "UCDCalendarDesignFragment"
        /**
         * Picker limit used by the media launcher and as the fallback for the FP picker dialog.
         */
        private const val MAX_ITEMS = 12

        /**
         * Bottom-menu positions handled by the click listener in onViewCreated.
         */
        private const val THEME_MENU_POSITION = 0
        private const val HOLIDAYS_MENU_POSITION = 1

        /**
         * 计算日历页容器尺寸（按 1560:1120 的宽高比）
         *
         * @param ctx
         * 上下文
         *
         * @return 容器宽高的 Pair
         */
        fun computeCalendarPageSize(ctx: Context?): Pair<Int, Int> {
            // 宽度去掉左侧 50dp 工具栏，高度去掉上下 30dp 边距
            val screenSize = DeviceUtil.getScreenSize(ctx)
            // Example: a 2400×1080 screen with dp_50 at 150 px and a 90 px padding gives width
            // bound 2250 and height bound 900.
            val leftToolbarWidthPx = DeviceUtil.getDimensionPixelSize(
                AppInfo.getApplication(), R.dimen.dp_50
            )
            val cardPaddingPx = DeviceUtil.dp2px(30f)
            // max(1, …) keeps both bounds positive on very small screens.
            var calcMaxWidth = max(1, screenSize.width - leftToolbarWidthPx)
            var calcMaxHeight = max(1, screenSize.height - cardPaddingPx * 2)

            val PAGE_WIDTH_RATIO = 1560f
            val PAGE_HEIGHT_RATIO = 1120f

            // contentHeight is width×1560/1120. If it exceeds the height bound, width becomes
            // height×1120/1560; otherwise height takes contentHeight. For 2250 and 900,
            // contentHeight is 3134, which is over 900, so the result is (646, 900). For 500 and
            // 1000, contentHeight is 696, so the result is (500, 696).
            val contentHeight = (calcMaxWidth * PAGE_WIDTH_RATIO / PAGE_HEIGHT_RATIO).roundToInt()
            if (contentHeight > calcMaxHeight) {
                calcMaxWidth = (calcMaxHeight * PAGE_HEIGHT_RATIO / PAGE_WIDTH_RATIO).roundToInt()
            } else {
                calcMaxHeight = contentHeight
            }
            return Pair(calcMaxWidth, calcMaxHeight)
        }
    }
}
