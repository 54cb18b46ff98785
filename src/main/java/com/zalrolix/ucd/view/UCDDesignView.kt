package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.UCDNonDataUIState
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.ObjectEditMode
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.RasterObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import kotlin.math.roundToInt

/**
 * The designer's canvas: the page of the design (its first sub-template) drawn at the scale of
 * [UCDEditorInitParam], centred in the page area, with its background colour, its photo slots and
 * its texts. A tap on an empty photo slot asks for a photo ([addPhoto]); a tap on a filled one or on
 * a text reports it ([photoClicked], [textClick], [onPageClicked]) and selects it. In preview
 * (a product page) the design is only shown.
 *
 * The callbacks are given in the order the designer passes them; the ones it passes as null are
 * kept for the editor's other gestures.
 */
class UCDDesignView(
    context: Context,
    var uiState: UCDViewModelUIState?,
    var ucdFullData: UCDFullData?,
    var updateSubTemplate: ((UCDSubTemplate, UCDNonDataUIState) -> Unit)? = null,
    var addPhoto: ((PhotoObject) -> Unit)? = null,
    var photoClicked: ((PhotoObject) -> Unit)? = null,
    var onPhotoMovingState: ((PhotoObject, Boolean) -> Unit)? = null,
    var photoSlotCollage: ((PhotoObject) -> Unit)? = null,
    var textClick: ((TextObject) -> Unit)? = null,
    var textLoadComplete: ((TextObject) -> Unit)? = null,
    var allTextLoadComplete: (() -> Unit)? = null,
    var textInfoChange: ((TextObject) -> Unit)? = null,
    var textSlotMoved: ((TextObject) -> Unit)? = null,
    var textDelete: ((TextObject) -> Unit)? = null,
    var rasterClicked: ((RasterObject) -> Unit)? = null,
    var rasterMoved: ((RasterObject) -> Unit)? = null,
    var assetClicked: ((AssetsObject) -> Unit)? = null,
    var assetUpdated: ((AssetsObject, ObjectEditMode) -> Unit)? = null,
    var onLoadFullImage: ((UCDSubTemplate) -> Unit)? = null,
    var onPageDoubleClicked: ((PhotoObject, UCDSubTemplate) -> Unit)? = null,
    var onPageClicked: ((PhotoObject?, TextObject?) -> Unit)? = null,
    var onAddTextComplete: ((TextObject) -> Unit)? = null,
    var onRasterDelete: ((RasterObject) -> Unit)? = null,
    var onSwapPhotoComplete: ((UCDSubTemplate, PhotoObject, PhotoObject) -> Unit)? = null,
    var onScaleDownComplete: (() -> Unit)? = null,
    var onShowTapNote: ((Int) -> Unit)? = null,
    var onTapNoteDismissed: (() -> Unit)? = null,
    var onScaleUpComplete: ((View) -> Unit)? = null,
) : ConstraintLayout(context) {

    /** An action of the design view's owner, run by ViewClickDispatcher kind 1. */
    @JvmField
    var onAction: (() -> Unit)? = null

    /** True on a product page: the design is shown, not edited. */
    var isPreview: Boolean = false
        private set

    /** Which photo or text is selected. */
    var nonDataUIState: UCDNonDataUIState = UCDNonDataUIState()
        private set

    private val pageView = FrameLayout(context).apply { id = View.generateViewId() }

    init {
        clipChildren = false
        addView(pageView)
    }

    fun setPreViewStatus(isPreview: Boolean) {
        this.isPreview = isPreview
    }

    /** The id of the sub-template (page) shown; null until a design with pages is drawn. */
    var currentSubTemplateId: Int? = null
        private set

    /** The position of the shown page among the design's sub-templates. */
    private var pageIndex = 0

    /** The layout of the last drawing, which page turns and [refreshLayout] draw with again. */
    private var lastInitParam: UCDEditorInitParam? = null

    /** Lays the page out for [initParam] and draws [data]'s first sub-template on it. */
    fun initView(uiState: UCDViewModelUIState?, data: UCDFullData?, initParam: UCDEditorInitParam) {
        drawPage(uiState, data, initParam, 0)
    }

    /**
     * Draws the designer's state: the page that [uiState] names (else the page shown so far while
     * the data still holds it, else the first), at [uiState]'s scale, with the photo or text of
     * [nonDataUIState] marked as selected. The page takes the design's scaled size unless
     * [initParam] gives its layout.
     */
    fun render(
        uiState: UCDViewModelUIState?,
        data: UCDFullData?,
        initParam: UCDEditorInitParam,
        nonDataUIState: UCDNonDataUIState,
    ) {
        this.nonDataUIState = nonDataUIState
        val pages = data?.ucdTemplate?.subTemplates.orEmpty()
        val index = pages.indexOfFirst { it.id == uiState?.currentSubTemplate }.takeIf { it >= 0 }
            ?: pages.indexOfFirst { it.id == currentSubTemplateId }.takeIf { it >= 0 }
            ?: 0
        val scale = uiState?.scale ?: initParam.mWebPageSqrtRatio
        val page = pages.getOrNull(index)
        val pageLayout = initParam.mDesignViewLayoutParam
            ?: if (page?.webW != null && page.webH != null) {
                LayoutParams((page.webW * scale).roundToInt(), (page.webH * scale).roundToInt())
            } else {
                null
            }
        drawPage(uiState, data, initParam.copy(mWebPageSqrtRatio = scale, mDesignViewLayoutParam = pageLayout), index)
    }

    /** True while the view is turned away from the design's first page (to its back or a later page). */
    fun isFlipped(): Boolean = pageIndex > 0

    /** Turns to the page before the one shown; nothing on the first page. */
    fun showPrevious() {
        if (pageIndex > 0) drawPage(uiState, ucdFullData, lastInitParam ?: return, pageIndex - 1)
    }

    /** Turns to the page after the one shown; nothing on the last page. */
    fun showNext() {
        val count = ucdFullData?.ucdTemplate?.subTemplates?.size ?: 0
        if (pageIndex < count - 1) drawPage(uiState, ucdFullData, lastInitParam ?: return, pageIndex + 1)
    }

    /** Puts [textObject] (an edited text of the page shown) on the page and reports the changed page to [updateSubTemplate]. */
    fun applyTextObject(textObject: TextObject) {
        val page = ucdFullData?.ucdTemplate?.subTemplates?.getOrNull(pageIndex) ?: return
        updateSubTemplate?.invoke(page.copy(textObjects = page.textObjects?.map { if (it.id == textObject.id) textObject else it }), nonDataUIState)
    }

    /** Scrolls the design back to its start. */
    fun resetScroll() {
        scrollTo(0, 0)
    }

    /** Unselects the selected photo or text. */
    fun clearSelection() {
        nonDataUIState = UCDNonDataUIState()
        markSelection()
    }

    /** Draws the shown page again with the last layout, for a design whose layout changed. */
    fun refreshLayout() {
        lastInitParam?.let { drawPage(uiState, ucdFullData, it, pageIndex) }
        requestLayout()
    }

    /** Lays the page out for [initParam] and draws the sub-template at [index] of [data] on it. */
    private fun drawPage(uiState: UCDViewModelUIState?, data: UCDFullData?, initParam: UCDEditorInitParam, index: Int) {
        this.uiState = uiState
        this.ucdFullData = data
        lastInitParam = initParam
        val scale = initParam.mWebPageSqrtRatio

        // The page keeps the design's scaled size, centred in this view.
        val lp = initParam.mDesignViewLayoutParam?.let { LayoutParams(it) }
            ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        lp.startToStart = LayoutParams.PARENT_ID
        lp.endToEnd = LayoutParams.PARENT_ID
        lp.topToTop = LayoutParams.PARENT_ID
        lp.bottomToBottom = LayoutParams.PARENT_ID
        pageView.layoutParams = lp

        pageView.removeAllViews()
        val subTemplate = data?.ucdTemplate?.subTemplates?.getOrNull(index)
        pageIndex = if (subTemplate == null) 0 else index
        currentSubTemplateId = subTemplate?.id
        // The page's chosen background colour, else the first of the offered ones; white without one.
        val background = subTemplate?.backgroundColor?.takeIf { it.isNotBlank() }
            ?: subTemplate?.backgroundColors?.split("|")?.firstOrNull { it.isNotBlank() }
        pageView.setBackgroundColor(parseColor(background, Color.WHITE))
        if (subTemplate == null) return

        subTemplate.photoObjects?.forEach { photo -> pageView.addView(createPhotoView(photo, subTemplate, scale)) }
        val texts = subTemplate.textObjects.orEmpty()
        texts.forEach { text ->
            pageView.addView(createTextView(text, scale))
            textLoadComplete?.invoke(text)
        }
        if (texts.isNotEmpty()) allTextLoadComplete?.invoke()
        markSelection()
    }

    /** Outlines the slot of the selected photo or text and clears the outline of the others. */
    private fun markSelection() {
        for (i in 0 until pageView.childCount) {
            val child = pageView.getChildAt(i)
            val selected = when (val item = child.tag) {
                is PhotoObject -> item.id != null && item.id == nonDataUIState.selectedPhotoId
                is TextObject -> item.id != null && item.id == nonDataUIState.selectedTextId
                else -> false
            }
            child.isSelected = selected
            child.foreground = if (selected) {
                GradientDrawable().apply { setStroke(SELECTED_STROKE_PX, SELECTED_COLOR) }
            } else {
                null
            }
        }
    }

    private fun createPhotoView(photo: PhotoObject, subTemplate: UCDSubTemplate, scale: Double): View {
        val imageView = ImageView(context)
        imageView.layoutParams = slotLayoutParams(photo.x, photo.y, photo.w, photo.h, scale)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.tag = photo
        // The photo as uploaded, else the customer's photo on the device put in the slot.
        val url = photo.signedUrl?.takeIf { it.isNotEmpty() } ?: photo.file?.takeIf { it.isNotEmpty() }
            ?: photo.clientPhoto?.path?.takeIf { it.isNotEmpty() }
        if (url != null) {
            FPImageLoader.getInstance().displayImage(url, imageView, FPImageLoader.defaultOptions, null)
        } else {
            // An empty slot shows as a light grey area until a photo is added; a tap opens the gallery.
            imageView.setBackgroundColor(EMPTY_SLOT_COLOR)
            imageView.contentDescription = context.getString(R.string.ucd_photo_select_gallery)
        }
        if (!isPreview) {
            imageView.setOnClickListener {
                nonDataUIState = UCDNonDataUIState(selectedPhotoId = photo.id, selectedPhoto = photo)
                markSelection()
                if (url == null) {
                    addPhoto?.invoke(photo)
                } else {
                    photoClicked?.invoke(photo)
                }
                onPageClicked?.invoke(photo, null)
            }
            imageView.setOnLongClickListener {
                onPageDoubleClicked?.invoke(photo, subTemplate)
                onPageDoubleClicked != null
            }
        }
        return imageView
    }

    private fun createTextView(text: TextObject, scale: Double): View {
        val textView = TextView(context)
        textView.layoutParams = slotLayoutParams(text.x, text.y, text.w, text.h, scale)
        textView.text = text.text.orEmpty()
        textView.tag = text
        textView.setTextColor(parseColor(text.color, Color.BLACK))
        textView.gravity = Gravity.CENTER
        // The text is sized to fill its box.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        if (!isPreview) {
            textView.setOnClickListener {
                nonDataUIState = UCDNonDataUIState(selectedTextId = text.id)
                markSelection()
                textClick?.invoke(text)
                onPageClicked?.invoke(null, text)
            }
        }
        return textView
    }

    companion object {
        const val DEFAULT_STATE = 0
        private const val EMPTY_SLOT_COLOR = 0xFFE0E0E0.toInt()
        private const val SELECTED_COLOR = 0xFF2196F3.toInt()
        private const val SELECTED_STROKE_PX = 4
    }
}

/** A box of the template (web units) in pixels on the page. */
internal fun slotLayoutParams(x: Double?, y: Double?, w: Double?, h: Double?, scale: Double): FrameLayout.LayoutParams =
    FrameLayout.LayoutParams(((w ?: 0.0) * scale).roundToInt(), ((h ?: 0.0) * scale).roundToInt()).apply {
        leftMargin = ((x ?: 0.0) * scale).roundToInt()
        topMargin = ((y ?: 0.0) * scale).roundToInt()
    }

/** The colour of a template's hex string ("#" optional); [fallback] when it is empty or not a colour. */
internal fun parseColor(hex: String?, fallback: Int): Int {
    val digits = hex?.trim()?.removePrefix("#")?.takeIf { it.isNotEmpty() } ?: return fallback
    return try {
        Color.parseColor("#$digits")
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
