/*
 * Builds and sizes the template design canvas for both Jetpack Compose screens and classic views,
 * and reads colors, orientations, sizes and rasters from template data. calInitSizeParam turns the
 * first sub-template's web size, any overlay size and the screen metrics into one scale factor, a
 * page rectangle and layout params. getDesignView uses those to construct a UCDDesignView and
 * initialise it, and DesignView wraps that view for Compose. The same size computation runs again
 * whenever Compose re-applies the data, so page size and scale stay in step with the current data.
 */
package com.zalrolix.fpa.pages.fragment

import android.content.Context
import android.graphics.RectF
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.device.ResourceUtil
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.UCDNonDataUIState
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.FPAOrientationItem
import com.zalrolix.ucd.model.FPASize
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.RasterObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.utils.getDesignViewPadding
import com.zalrolix.ucd.utils.getOverlaySize
import com.zalrolix.ucd.utils.hasOverlay
import com.zalrolix.ucd.view.UCDDesignView
import com.zalrolix.ucd.view.UCDEditorInitParam
import com.zalrolix.ucd.view.UCDViewType
import com.zalrolix.ucd.view.fromHex
import com.zalrolix.utils.ClarityUtil
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Compose entry point; only the photo and text callbacks listed here are forwarded, and every
 * other UCDDesignView callback keeps getDesignView's default.
 */
@Composable
fun DesignView(
    modifier: Modifier = Modifier,
    data: UCDFullData,
    designViewHeightRatio: Float,
    isPreview: Boolean = false,
    maxDesignWidthPx: Int? = null,
    onViewCreated: UCDDesignView.() -> Unit = {},
    onPhotoPositionChange: (item: PhotoObject, isUp: Boolean) -> Unit = { _, _ -> },
    onPhotoAdd: (item: PhotoObject) -> Unit = {},
    onPhotoClick: (item: PhotoObject) -> Unit = {},
    onTextClick: (item: TextObject) -> Unit = {},
) {
    // The factory runs once per view instance, and onViewCreated runs right after construction so
    // the caller can keep or set up the view before the first update.
    AndroidView(modifier = modifier, factory = { context ->
        getDesignView(context, data, designViewHeightRatio, isPreview, maxDesignWidthPx, onPhotoPositionChange, onPhotoAdd, onPhotoClick, onTextClick)
            .apply {
                onViewCreated(this)
            }
    }) { view ->
        val initParam = calInitSizeParam(view.context, data, designViewHeightRatio, isPreview, maxDesignWidthPx)
        // AndroidView calls this update block after the factory and on later recompositions, so
        // new data or a new height ratio re-initialises the existing view instead of replacing it.
        view.initView(UCDViewModelUIState(pageSize = initParam.mPageSize, false), data, initParam)
    }
}

/**
 * Fits the template into the area left after padding on both sides and after subtracting the
 * toolbar dimension from the design height. One scale keeps the aspect ratio.
 */
fun calInitSizeParam(context: Context, ucdFullData: UCDFullData, designViewHeightRatio: Float, isPreview: Boolean, maxDesignWidthPx: Int? = null): UCDEditorInitParam {
    // With no sub-template, a 500 by 500 design is assumed.
    var templateSizeW = ucdFullData.ucdTemplate?.subTemplates?.firstOrNull()?.webW ?: 500.0
    var templateSizeH = ucdFullData.ucdTemplate?.subTemplates?.firstOrNull()?.webH ?: 500.0

    // A zero or negative limit is ignored and the device screen width is used.
    val screenW = maxDesignWidthPx?.takeIf { it > 0 } ?: DeviceUtil.getScreenWidth(context)
    val screenH = ResourceUtil.getDimensionPixelSize(R.dimen.ucd_toolbar_height)

    val designViewHeight = DeviceUtil.getScreenHeight(context) * designViewHeightRatio
    val paddingPixels = getDesignViewPadding(ucdFullData)
    val miniMap = Pair(templateSizeW, templateSizeH)
    // An overlay size is used only when an overlay exists and isSingleCard is explicitly false. A
    // null isSingleCard falls back to the template size. A null overlay result leaves the template
    // size in place.
    val mOverlaySize: Pair<Double, Double>? =
        if (ucdFullData.ucdConfigurations?.hasOverlay() == true && ucdFullData.ucdConfigurations?.isSingleCard == false) {
            ucdFullData.ucdConfigurations?.getOverlaySize(ucdFullData.ucdTemplate?.subTemplates?.firstOrNull())
        } else {
            miniMap
        }
    mOverlaySize?.let {
        // Non-positive overlay dimensions are ignored, which prevents a zero divisor in the scale
        // below.
        if (it.first > 0 && it.second > 0) {
            templateSizeW = it.first
            templateSizeH = it.second
        }
    }
    if (ucdFullData.ucdConfigurations?.isCalendarProduct == true) {
        // 日历产品的 height 是 2 倍
        templateSizeH *= 2.0
    }
    // Example: screen 1080, padding 20, template 500x500 gives 1040/500 = 2.08. Screen height 2000
    // at ratio 0.6 with toolbar 150 gives (1200-150-40)/500 = 2.02. The smaller value, 2.02, wins.
    val mScale = min((screenW - paddingPixels * 2).toDouble() / templateSizeW, (designViewHeight - screenH - paddingPixels * 2).toDouble() / templateSizeH)
    val size = RectF(
        0f,
        0f,
        if (isPreview) {
            (templateSizeW * mScale).toFloat() + paddingPixels * 2
        } else {
            // Outside preview the page spans the full available width. In preview it hugs the
            // scaled design plus padding, for example 500*2.02+40 = 1050.
            screenW.toFloat()
        },
        (designViewHeight - screenH).toFloat()
    )
    // The design view's own size is the scaled template, rounded to whole pixels. In the example
    // it is 1010x1010.
    return UCDEditorInitParam(
        mPageSize = size,
        mWebPageSqrtRatio = mScale,
        mDesignViewLayoutParam = ConstraintLayout.LayoutParams(
            (templateSizeW * mScale).roundToInt(),
            (templateSizeH * mScale).roundToInt()
        ),
        mIsProductDetailPage = isPreview,
        mUCDViewType = if (isPreview) UCDViewType.SingleItem else UCDViewType.MultipleItem
    )
}

/**
 * Splits the first sub-template's backgroundColors on "|" and parses each part as hex. It returns
 * null when there is no sub-template or the string is empty.
 */
fun getColorList(ucdTemplate: UCDTemplate?): List<Color>? = ucdTemplate?.subTemplates?.firstOrNull()?.backgroundColors?.takeIf { it.isNotEmpty() }?.let {
    ucdTemplate.subTemplates?.firstOrNull()?.backgroundColors.let {
        it?.split("|")?.map { Color.fromHex(it) }
    }
}

fun getOrientationList(ucdConfigurations: UCDConfigurations?): List<FPAOrientationItem>? = ucdConfigurations?.fpaOrientation?.let { it.orientationList }

/**
 * Matches by id against the customer's chosen orientation option. It returns null if nothing
 * matches or either side is missing.
 */
fun UCDConfigurations.getCurrentOrientation(): FPAOrientationItem? {
    return this.fpaOrientation?.let {
        it.orientationList?.find {
            it.id == (this.customerConfig?.options?.orientation)
        }
    }
}

fun getSizeList(ucdConfigurations: UCDConfigurations?): List<FPASize>? = ucdConfigurations?.fpaSize?.let { it.sizeList }

fun getRasterList(ucdTemplate: UCDTemplate?): List<RasterObject>? = ucdTemplate?.subTemplates?.firstOrNull()?.let {
    it.rasterObjects
}

/**
 * Returns the first size whose optionName equals optionName.
 */
fun getFPASizeByName(ucdConfigurations: UCDConfigurations?, optionName: String): FPASize? = ucdConfigurations?.fpaSize?.let { it.sizeList?.find { it.optionName == optionName } }

/**
 * Constructs the view with positional callbacks, so the argument order must match UCDDesignView's
 * constructor. Slots passed as null get no handler here.
 */
fun getDesignView(
    context: Context,
    ucdFullData: UCDFullData,
    designViewHeightRatio: Float,
    isPreview: Boolean = false,
    maxDesignWidthPx: Int? = null,
    photoPositionChange: (item: PhotoObject, isUp: Boolean) -> Unit = { p: PhotoObject, b: Boolean ->},
    addPhoto: (model: PhotoObject) -> Unit = {},
    photoClicked: (PhotoObject) -> Unit = { },
    textClick: (item: TextObject) -> Unit = { },
    textDelete: (item: TextObject) -> Unit = { },
    textInfoChange: (item: TextObject) -> Unit = { },
    textLoadComplete: (item: TextObject) -> Unit = { },
    onAddTextComplete: (item: TextObject) -> Unit = { },
    updateSubTemplate: (item: UCDSubTemplate, uiState: UCDNonDataUIState) -> Unit = { p: UCDSubTemplate, s: UCDNonDataUIState ->},
    onSwapPhotoComplete: (subTemplate: UCDSubTemplate, original: PhotoObject, other: PhotoObject) -> Unit = { subTemplate: UCDSubTemplate, original: PhotoObject, other: PhotoObject ->},
    onShowTapNote: (Int) -> Unit = { },
    onScaleUpComplete: () -> Unit = {},
): UCDDesignView {
    // Uses the same computation as DesignView's update block, so a view made here and one
    // re-initialised by Compose get identical sizing.
    val initParam = calInitSizeParam(context, ucdFullData, designViewHeightRatio, isPreview, maxDesignWidthPx)
    val uiState = UCDViewModelUIState(pageSize = initParam.mPageSize, false)
    return UCDDesignView(
        context,
        uiState,
        ucdFullData,
        updateSubTemplate,
        addPhoto,
        photoClicked,
        { item: PhotoObject, isUp ->
            photoPositionChange.invoke(item, isUp)
        }, // onPhotoMovingState 图片拖动状态改变 --> PhotoObject:当前的 item, Boolean：是否是手指抬起
        null,
        textClick,
        textLoadComplete,
        null,
        textInfoChange,
        textInfoChange,
        textDelete,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        onAddTextComplete,
        null,
        { subTemplate, photo1, photo2 ->
            onSwapPhotoComplete.invoke(subTemplate, photo1, photo2)
        },
        null,
        onShowTapNote,
        null,
        { model -> onScaleUpComplete.invoke() },
    ).apply {
        // Preview status is set before initView so that initialisation sees the correct mode.
        setPreViewStatus(isPreview)
        initView(uiState, ucdFullData, initParam)
        // A fixed id lets layouts and lookups find the design view, so only one such view should
        // share a parent.
        id = R.id.ucd_design_view
        ClarityUtil.maskViewClarity(this)
    }
}
