/*
 * Lays out one calendar page as a FrameLayout with up to three children: a BaseUCDView for the
 * given sub template, a second BaseUCDView below it for the sub template the first one links to,
 * and a UCDSimpleImageView that shows a knockout image above both. Call initView before relying on
 * anything else. Its first call creates the page views, and every call reinitialises them, sets
 * this view's size and padding, and loads or hides the overlay. Most IUCDListItem methods forward
 * only to the top page, so before initView they do nothing or return false or null.
 */
package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.ucd.fragment.UCDNonDataUIState
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.IRaster
import com.zalrolix.ucd.model.ObjectEditMode
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UcdCallbackDispatcher
import com.zalrolix.ucd.utils.getDesignViewPadding
import kotlin.math.roundToInt

/**
 * The callback parameters reach the top page only when that page is built during the first
 * initView call, so reassigning them afterwards does not change its handlers. The bottom page is
 * built without any of them.
 */
class UCDCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    var uiState: UCDViewModelUIState? = null,
    var nonDataUIState: UCDNonDataUIState? = null,

    var addPhoto: ((PhotoObject) -> Unit) = { UcdCallbackDispatcher(27)(it) },
    var photoClicked: ((PhotoObject) -> Unit) = { UCDViewEventCallback(7)(it) },
    var photoPositionChange: ((PhotoObject, Boolean) -> Unit) = { a, b -> ComparisonFunction(10)(a, b) },
    var updateSubTemplate: ((UCDSubTemplate, UCDNonDataUIState) -> Unit) = { a, b -> ComparisonFunction(11)(a, b) },
    var textClick: ((TextObject) -> Unit) = { UcdCallbackDispatcher(29)(it) },
    var textLoadComplete: ((TextObject) -> Unit) = { UCDViewEventCallback(0)(it) },
    var allTextLoadComplete: (() -> Unit) = UnitResultAction(9),
    var textInfoChange: ((TextObject) -> Unit) = { UCDViewEventCallback(1)(it) },
    var textSlotMoved: ((TextObject) -> Unit) = { UCDViewEventCallback(2)(it) },
    var textDelete: ((TextObject) -> Unit) = { UCDViewEventCallback(3)(it) },
    var rasterClicked: ((IRaster) -> Unit) = { UCDViewEventCallback(4)(it) },
    var rasterMoved: ((IRaster) -> Unit) = { UCDViewEventCallback(5)(it) },
    var assetUpdated: ((AssetsObject, ObjectEditMode) -> Unit)? = null,
    var onPageClicked: ((PhotoObject?, TextObject?) -> Unit)? = { a, b -> ComparisonFunction(8)(a, b) },
    var onPageDoubleClicked: ((PhotoObject, UCDSubTemplate) -> Unit)? = { a, b -> ComparisonFunction(9)(a, b) },
    var onAddTextComplete: ((TextObject) -> Unit)? = null,
    var onRasterDelete: ((IRaster) -> Unit)? = null,
    var onShowTapNote: ((UCDSubTemplate) -> Unit)? = null,
    var onScaleUpComplete: (((View) -> Unit)?) = null,
    var onScaleDownComplete: (() -> Unit)? = null,
) : FrameLayout(context, attrs, defStyleAttr), IUCDListItem {

    var photoSlotCollage: ((PhotoObject) -> Unit) = { UcdCallbackDispatcher(28)(it) }

    /**
     * The calendar cover's width as a fraction of the container the view is placed in (1: as wide
     * as it); null while unknown. A slot placed with a negative left margin is centred with it.
     */
    var coverWidth: Double? = null

    // Built once by the first initView and reused on later calls. It holds the page for the sub
    // template passed to initView.
    var topView: BaseUCDView? = null
    // Built the first time a linked sub template is found and kept from then on. A later call
    // without a link only hides it with GONE.
    var bottomView: BaseUCDView? = null

    var onLoadFullImage: ((UCDSubTemplate) -> Unit)? = { UCDViewEventCallback(6)(it) }
    // Read only when the top page is built, so it must be set before the first initView.
    var onSwapPhotoComplele: ((UCDSubTemplate, PhotoObject, PhotoObject) -> Unit)? = null
    val overlayView = UCDSimpleImageView(context)
    // Added before the page views, so it starts lowest in z-order until initView brings it to the
    // front.
    init {
        addView(overlayView)
    }
    fun initView(
        subTemplate: UCDSubTemplate?,
        uiState: UCDViewModelUIState?,
        ucdData: UCDFullData?,
        initParam: BaseUCDInitParam,
        addPadding : Boolean = false,
        nonDataUIState : UCDNonDataUIState? = null,
        onPageClicked: ((PhotoObject?, TextObject?) -> Unit)? = null,
    ) {
        this.uiState = uiState
        // Replaces the constructor's handler on every call, and leaving the argument out sets it
        // to null.
        this.onPageClicked = onPageClicked
        clipChildren = false
        this.nonDataUIState = nonDataUIState

        // Because of the t.id != null check, a null idLinked or a null subTemplate never matches,
        // so no bottom page is shown.
        val linkedSubTemplate = ucdData?.ucdTemplate?.subTemplates?.firstOrNull { t -> t.id != null && t.id == subTemplate?.idLinked }

        if (linkedSubTemplate != null) {
            //show linked template data on bottomView
            bottomView?.visibility = VISIBLE
            if (bottomView == null){
                bottomView = BaseUCDView(getContext(), uiState, linkedSubTemplate)
                addView(bottomView)
            }
            bottomView?.apply {
                // If initParam has no layout param, both pages fall back to 0 by 0 params.
                val lp = initParam.layoutParam ?: FrameLayout.LayoutParams(0, 0)
                // Inside this apply, height is the copied LayoutParams' own height. The bottom
                // page's top margin therefore equals one page height and it sits directly below
                // the top page; for example, a 600 px page gets topMargin 600.
                val subViewInitParam = initParam.copy(layoutParam = FrameLayout.LayoutParams(lp).apply {
                    topMargin = height
                }, clipToParent = true)

                initView(uiState, linkedSubTemplate, ucdData,subViewInitParam, onPageClicked, nonDataUIState = nonDataUIState)
            }
        } else {
            bottomView?.visibility = GONE
        }


        // Double the height when the linked sub template is shown below
        val lp = initParam.layoutParam ?: FrameLayout.LayoutParams(0, 0)
        val frameParams = FrameLayout.LayoutParams(lp)
        // For example, 600 becomes 1200, which leaves room for both stacked pages.
        frameParams.height = if (linkedSubTemplate == null) frameParams.height else  frameParams.height * 2
        layoutParams = frameParams

        Log.d("calendar_view", "onScaleUpComplete = $onScaleUpComplete")
        // Built once; later calls only rerun initView on the existing page.
        if (topView==null){
            topView = BaseUCDView(getContext(), uiState,subTemplate,
                addPhoto, photoClicked, photoPositionChange, null, updateSubTemplate,
                textClick, textLoadComplete, allTextLoadComplete, textInfoChange, textSlotMoved, textDelete,
                rasterClicked, rasterMoved,null ,assetUpdated , null,null,onPageClicked, onPageDoubleClicked,onAddTextComplete, null,
                onSwapPhotoComplele, onShowTapNote,onRasterDelete, onScaleUpComplete, onScaleDownComplete)
            addView(topView)
        }
        topView?.initView(uiState,subTemplate,ucdData,initParam,onPageClicked, nonDataUIState = nonDataUIState)

        val padding = if(addPadding) getDesignViewPadding(ucdData) else 0
        // With a linked page, the top page drops its bottom padding and the bottom page its top
        // padding, so the two pages meet with no gap. Padding is 0 unless addPadding is true.
        topView?.setPadding(padding, padding, padding, if (linkedSubTemplate == null) padding else 0)
        bottomView?.setPadding(padding, 0, padding, padding)


        // Load the knockout layer if available
        val idToPass = subTemplate?.id
        val targetView = overlayView
        // A null sub template id or a missing getOrNull entry leaves knockOutTemplate null, and
        // the overlay stays hidden.
        val knockOutTemplate = idToPass?.let { ucdData?.ucdConfigurations?.knockOutPerTemplate?.getOrNull(it) }

        var showOverlay = false
        if (knockOutTemplate != null) {
            val url = knockOutTemplate.url
            // Missing sizes fall back to width 0 and height 1 before scaling.
            val w = knockOutTemplate.w ?: 0.0
            val h = knockOutTemplate.h ?: 1.0
            val offsetX = knockOutTemplate.offsetX ?: 0.0
            val offsetY = knockOutTemplate.offsetY ?: 0.0

            val scale = uiState?.scale ?: 1.0
            // Layout and image loading below still run when the url is empty; only the visibility
            // depends on this flag.
            showOverlay = !url.isNullOrEmpty()

            // Configure layout parameters
            targetView.layoutParams = FrameLayout.LayoutParams(
                (w * scale).roundToInt(),
                (h * scale).roundToInt()
            ).apply {
                // Offsets are scaled like the size, then shifted by the page padding so the
                // overlay lines up with the padded page. For example, offsetX 20, scale 1.5 and
                // padding 8 give leftMargin 38.
                leftMargin = (offsetX * scale).roundToInt() + padding
                topMargin = (offsetY * scale).roundToInt() + padding
            }

            // Load image
            val imageLoadedCallback = ImageLoadedCallback(this)
            overlayView.loadImage(url, subTemplate, uiState, addPadding = false, isThumbnail = false, imageLoadedCallback)
            // Moves the overlay above both page views, which were added after it.
            targetView.bringToFront()
        }

        if (showOverlay) {
            targetView.visibility = VISIBLE
        } else {
            // Clearing the bitmap stops a reused view from showing the previous template's
            // knockout image.
            targetView.visibility = GONE
            targetView.setImageBitmap(null)
        }
    }


    override fun applyTextObject(textObject: TextObject) {
        topView?.applyTextObject(textObject)
    }

    // Always false, whatever state the pages are in.
    override fun isInteractive(): Boolean {
        return false
    }

    override fun updateNonDataState(nonDataState: UCDNonDataUIState) {
        topView?.updateNonDataState(nonDataState)
    }

    override fun updatePhotoPosition(photoObject: PhotoObject, needSave: Boolean, to: Int) {
        topView?.updatePhotoPosition(photoObject, needSave, to)
    }

    override fun updatePhotoObject(photo: PhotoObject, selected: Boolean, index: Int) {
        topView?.updatePhotoObject(photo, selected, index)
    }

    override fun hasSelection(): Boolean {
        // False while topView has not been built yet.
        return topView?.hasSelection() == true
    }

    override fun clearSelection() {
        topView?.clearSelection()
    }

    override fun selectText(textObject: TextObject?) {
        topView?.selectText(textObject)
    }

    override fun applyAsset(asset: AssetsObject) {
        topView?.applyAsset(asset)
    }

    override fun isPinned(): Boolean {
        // False while topView has not been built yet, as well as when the top page is not pinned.
        return topView?.pinned == true
    }

    override fun reset() {
        topView?.reset()
    }

    override fun recycle() {
        topView?.recycle()
    }

    override fun invalidateLayout() {
        topView?.invalidateLayout()
    }

    override fun removePhoto(photo: PhotoObject) {
        topView?.removePhoto(photo)
    }

    override fun resetPhotos() {
        topView?.resetPhotos()
    }

    override fun isEditingRaster(): Boolean {
        return topView?.editingRaster == true
    }

    override fun removeText(textObject: TextObject) {
        topView?.removeText(textObject)
    }

    override fun setNonDataState(state: UCDNonDataUIState?) {
        // Unlike updateNonDataState, this also stores the state on this view. The next initView
        // call overwrites it with its own argument.
        nonDataUIState = state
        topView?.setNonDataState(state)
    }

    override fun selectPhoto(photoObject: PhotoObject?) {
        topView?.selectPhoto(photoObject)
    }

    override fun finishEditing() {
        topView?.finishEditing()
    }

    override fun scaleView(scale: Float, pivotX: Float, pivotY: Float) {
        // Only the top page is scaled; the bottom page keeps its size.
        topView?.scaleView(scale, pivotX, pivotY)
    }

    override fun removeRaster(raster: IRaster) {
        topView?.removeRaster(raster)
    }

    override fun restoreState() {
        topView?.restoreState()
    }

    override fun getCurrentBaseUCDView(): BaseUCDView? {
        return topView
    }

    override fun getPhotoBorder(): UCDBorderView? {
        return topView?.getPhotoBorder()
    }

    override fun getSelectTextObject(): TextObject? {
        return topView?.getSelectTextObject()
    }


    override fun getSubTemplate(): UCDSubTemplate? {
        // Gives the same result as getTopSubTemplate.
        return topView?.subTemplateUIState
    }

    fun getTopSubTemplate() : UCDSubTemplate? {
        return topView?.subTemplateUIState
    }

    override fun getTextBorder(): UCDTextBorderView? {
        return topView?.getTextBorder()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
