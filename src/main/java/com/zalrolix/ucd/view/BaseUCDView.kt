package com.zalrolix.ucd.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.zalrolix.imagelib.imageloader.FPFailReason
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener
import com.zalrolix.ucd.fragment.UCDNonDataUIState
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.IRaster
import com.zalrolix.ucd.model.ObjectEditMode
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.RasterObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.utils.hasAddPhoto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * One page (sub template) of a design in the designer: its photo slots, raster images, logo and
 * texts laid out at the state's scale, with the selection frames on top.
 *
 * A tap on a photo slot selects it and asks for a photo when the slot is empty ([addPhoto]) or
 * reports it ([photoClicked]); a tap on a text selects and reports it ([textClick]); a tap on a
 * raster reports it ([onRasterObjectClick]); a tap on nothing clears the selection. Every tap is
 * also told to [onPageClicked]. A double tap on a photo goes to [onPageDoubleClicked]. A long press
 * on a filled photo slot starts a swap: the photo follows the finger and is exchanged with the slot
 * it is dropped on ([onSwapPhotoComplete]). With [UCDViewModelUIState.detectBgColorEnabled] the
 * texts take black or white, whichever reads on the photos under them, once the photos are loaded.
 *
 * The callbacks are given in the order [UCDCalendarView] passes them.
 */
@SuppressLint("ViewConstructor")
class BaseUCDView @JvmOverloads constructor(
    context: Context,
    var uiState: UCDViewModelUIState?,
    subTemplate: UCDSubTemplate?,
    var addPhoto: ((PhotoObject) -> Unit)? = null,
    var photoClicked: ((PhotoObject) -> Unit)? = null,
    var photoPositionChange: ((PhotoObject, Boolean) -> Unit)? = null,
    var photoSlotCollage: ((PhotoObject) -> Unit)? = null,
    var updateSubTemplate: ((UCDSubTemplate, UCDNonDataUIState) -> Unit)? = null,
    var textClick: ((TextObject) -> Unit)? = null,
    var textLoadComplete: ((TextObject) -> Unit)? = null,
    var allTextLoadComplete: (() -> Unit)? = null,
    var textInfoChange: ((TextObject) -> Unit)? = null,
    var textSlotMoved: ((TextObject) -> Unit)? = null,
    var textDelete: ((TextObject) -> Unit)? = null,
    var rasterClicked: ((IRaster) -> Unit)? = null,
    var rasterMoved: ((IRaster) -> Unit)? = null,
    var assetClicked: ((AssetsObject) -> Unit)? = null,
    var assetUpdated: ((AssetsObject, ObjectEditMode) -> Unit)? = null,
    var onLoadFullImage: ((UCDSubTemplate) -> Unit)? = null,
    var onPhotoSettingsDidChange: ((PhotoObject?, UCDSubTemplate?) -> Unit)? = null,
    var onPageClicked: ((PhotoObject?, TextObject?) -> Unit)? = null,
    var onPageDoubleClicked: ((PhotoObject, UCDSubTemplate) -> Unit)? = null,
    var onAddTextComplete: ((TextObject) -> Unit)? = null,
    var onTextColorChange: ((String?) -> Unit)? = null,
    var onSwapPhotoComplete: ((UCDSubTemplate, PhotoObject, PhotoObject) -> Unit)? = null,
    var onShowTapNote: ((UCDSubTemplate) -> Unit)? = null,
    var onRasterDelete: ((IRaster) -> Unit)? = null,
    var onScaleUpComplete: ((View) -> Unit)? = null,
    var onScaleDownComplete: (() -> Unit)? = null,
) : FrameLayout(context), IUCDListItem {

    /** The page as given to [initView]. */
    var ucdSubTemplate: UCDSubTemplate? = subTemplate
        private set

    /** The page as it is now, with the edits made on this view. */
    var subTemplateUIState: UCDSubTemplate? = subTemplate
        private set

    var ucdData: UCDFullData? = null
        private set
    var initParam: BaseUCDInitParam? = null
        private set
    var nonDataUIState: UCDNonDataUIState? = null
        private set

    /** The page's raster, offered by a tap on the page's centre (see [BaseUCDViewClickListener]). */
    class Page(val rasterObject: RasterObject?)

    @JvmField
    var currentPage: Page = Page(subTemplate?.rasterObjects?.firstOrNull())

    /** Which photos have finished loading, by "itemId_subTemplateId_photoId". */
    val loadedPhotoMap: MutableMap<String, Boolean> = HashMap()

    /** The raster and asset images downloaded so far, by their unique key. */
    val mAlreadyDownloadedRastersMap: MutableMap<String?, Boolean> = HashMap()

    /** Runs the text colour detection; cancelled by [recycle]. */
    val composeScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var detectTextColorJob: Job? = null

    var touchMode: TouchMode = TouchMode.None
    var firstDownX: Float = -1f
    var firstDownY: Float = -1f
    var firstDownView: View? = null
    var enablePhotoDrag: Boolean = true
    /** True while a photo editor is open over this page; drops are ignored then. */
    var isPhotoEditorOpened: Boolean? = false

    /** A page zoomed in by [scaleView] stays pinned until it is scaled back. */
    var pinned: Boolean = false
        private set
    /** True while a raster of this page is selected. */
    var editingRaster: Boolean = false
        private set

    private val photoViews = ArrayList<UCDPhotoView>()
    private val textViews = LinkedHashMap<Int?, TextView>()

    /**
     * The shadow outline of each text, by text id: laid over the text's box, hidden until the
     * text's shadow is shown (see ViewContentLambda kind 0).
     */
    val textDecorationViews: MutableMap<Int?, View> = LinkedHashMap()

    /** The margin of the page's save zone in pixels, when the page has one. */
    var saveZoneBuffer: Float? = null
    private val rasterViews = LinkedHashMap<String?, UCDSimpleImageView>()

    @Suppress("PropertyName")
    val logo_image_view: UCDAssetImageView = UCDAssetImageView(context)
    private val photoBorder = UCDBorderView(context)
    private val textBorder = UCDTextBorderView(context)

    private var selectedPhoto: PhotoObject? = null
    private var selectedText: TextObject? = null

    // Taps go to the object under the finger; each reaches the designer through BaseUCDViewHandler.
    @JvmField
    var onTextObjectSelected: (TextObject?) -> Unit = { text ->
        selectText(text)
        if (text != null) {
            textClick?.invoke(text)
        }
        onPageClicked?.invoke(null, text)
    }

    @JvmField
    var onPhotoObjectSelected: (PhotoObject?) -> Unit = { photo ->
        selectPhoto(photo)
        if (photo != null) {
            if (photo.hasAddPhoto()) photoClicked?.invoke(photo) else addPhoto?.invoke(photo)
        }
        onPageClicked?.invoke(photo, null)
    }

    /** A photo dropped on the page from outside is put in through [addPhoto]. */
    @JvmField
    var onDropPhotoOnTemplate: (PhotoObject?) -> Unit = { photo ->
        if (photo != null) addPhoto?.invoke(photo)
    }

    @JvmField
    var onRasterObjectClick: (RasterObject) -> Unit = { raster ->
        editingRaster = true
        rasterClicked?.invoke(raster)
    }

    @JvmField
    var onCenterViewClick: (RasterObject?) -> Unit = { raster ->
        if (raster != null) onRasterObjectClick.invoke(raster)
    }

    @JvmField
    var onRightViewClick: ((Any?, Any?) -> Unit)? = null

    private val longPressTask = BaseUCDViewTask(this, 2)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val text = textAt(e.x, e.y)
            val photo = photoViewAt(e.x, e.y)?.photoObject
            when {
                text != null -> BaseUCDViewHandler(this@BaseUCDView, 1).invoke(text)
                photo != null -> BaseUCDViewHandler(this@BaseUCDView, 2).invoke(photo)
                else -> {
                    val raster = rasterAt(e.x, e.y)
                    if (raster != null) {
                        onRasterObjectClick.invoke(raster)
                    } else {
                        clearSelection()
                        onPageClicked?.invoke(null, null)
                    }
                }
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val photo = photoViewAt(e.x, e.y)?.photoObject ?: return false
            val page = subTemplateUIState ?: return false
            onPageDoubleClicked?.invoke(photo, page)
            return onPageDoubleClicked != null
        }
    }).apply { setIsLongpressEnabled(false) }

    init {
        clipChildren = false
    }

    /** Lays out [subTemplate] at [uiState]'s scale and loads its images. */
    fun initView(
        uiState: UCDViewModelUIState?,
        subTemplate: UCDSubTemplate?,
        ucdData: UCDFullData?,
        initParam: BaseUCDInitParam,
        onPageClicked: ((PhotoObject?, TextObject?) -> Unit)? = null,
        nonDataUIState: UCDNonDataUIState? = null,
    ) {
        this.uiState = uiState
        this.ucdSubTemplate = subTemplate
        this.subTemplateUIState = subTemplate
        this.ucdData = ucdData
        this.initParam = initParam
        this.nonDataUIState = nonDataUIState
        if (onPageClicked != null) this.onPageClicked = onPageClicked
        currentPage = Page(subTemplate?.rasterObjects?.firstOrNull())
        initParam.layoutParam?.let { layoutParams = FrameLayout.LayoutParams(it) }
        clipChildren = initParam.clipToParent
        clipToPadding = initParam.clipToParent
        buildViews()
        restoreState()
        val page = subTemplate ?: return
        if (uiState?.detectBgColorEnabled == true && page.photoObjects.isNullOrEmpty()) {
            // No photo will report its loading, so the colours are detected right away.
            post(BaseUCDViewTask(this, 0))
        }
    }

    private fun buildViews() {
        removeAllViews()
        photoViews.clear()
        textViews.clear()
        textDecorationViews.clear()
        rasterViews.clear()
        val page = subTemplateUIState
        setBackgroundColor(parseColor(page?.backgroundColors?.split("|")?.firstOrNull { it.isNotBlank() }, Color.WHITE))
        if (page == null) return
        val scale = scale()

        page.photoObjects.orEmpty().forEach { photo ->
            val view = UCDPhotoView(context)
            view.layoutParams = slotLayoutParams(photo.x, photo.y, photo.w, photo.h, scale)
            // A size filled in from the loaded image is a change of the photo's settings.
            view.onPhotoChanged = { changed, _ -> BaseUCDViewHandler(this, 5).invoke(changed) }
            view.bind(photo, BaseUCDViewHandler(this, 0))
            photoViews.add(view)
            addView(view)
        }

        page.rasterObjects.orEmpty().forEach { raster -> addView(createRasterView(raster)) }

        val asset = page.assetObjects?.firstOrNull()
        logo_image_view.assetsObject = asset
        logo_image_view.visibility = GONE
        addView(logo_image_view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (asset != null && logo_image_view.shouldShow()) {
            logo_image_view.loadImage(asset.signedUrl, page, uiState, addPadding = false, isThumbnail = false, listener = object : FPImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {}
                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FPFailReason?) {
                    BaseUCDViewHandler(this@BaseUCDView, 6).invoke(asset)
                }
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    BaseUCDViewHandler(this@BaseUCDView, 7).invoke(asset)
                }
                override fun onLoadingCancelled(imageUri: String?, view: View?) {}
            })
            logo_image_view.setOnClickListener { assetClicked?.invoke(asset) }
        }

        val texts = page.textObjects.orEmpty()
        texts.forEach { text ->
            val view = createTextView(text, scale)
            textViews[text.id] = view
            addView(view)
            val decoration = View(context)
            decoration.layoutParams = slotLayoutParams(text.x, text.y, text.w, text.h, scale)
            decoration.background = GradientDrawable().apply { setStroke(TEXT_SHADOW_STROKE_PX, TEXT_SHADOW_COLOR) }
            decoration.visibility = View.GONE
            textDecorationViews[text.id] = decoration
            addView(decoration)
            textLoadComplete?.invoke(text)
        }
        if (texts.isNotEmpty()) allTextLoadComplete?.invoke()

        addView(photoBorder)
        addView(textBorder)
        photoBorder.visibility = GONE
        textBorder.visibility = GONE
    }

    private fun createRasterView(raster: RasterObject): UCDSimpleImageView {
        val view = UCDSimpleImageView(context)
        view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        view.visibility = if (mAlreadyDownloadedRastersMap[raster.uniqueKey] == true) VISIBLE else INVISIBLE
        val url = raster.value?.sortedBy { it.sortOrder ?: 0 }?.firstOrNull()?.imageUrl
        view.loadImage(url, subTemplateUIState, uiState, addPadding = false, isThumbnail = false, listener = object : FPImageLoadingListener {
            override fun onLoadingStarted(imageUri: String?, view: View?) {}
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FPFailReason?) {}
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                mAlreadyDownloadedRastersMap[raster.uniqueKey] = true
                invalidateRasters()
            }
            override fun onLoadingCancelled(imageUri: String?, view: View?) {}
        })
        view.setOnClickListener(RasterObjectClickListener(this, raster, 0))
        // The raster is hit-tested by the page itself, so it does not take the touch.
        view.isClickable = false
        rasterViews[raster.uniqueKey] = view
        return view
    }

    private fun createTextView(text: TextObject, scale: Double): TextView {
        val textView = TextView(context)
        textView.layoutParams = slotLayoutParams(text.x, text.y, text.w, text.h, scale)
        bindText(textView, text)
        textView.gravity = Gravity.CENTER
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        return textView
    }

    private fun bindText(textView: TextView, text: TextObject) {
        textView.text = text.text.orEmpty()
        textView.setTextColor(parseColor(text.color, Color.BLACK))
        textView.maxLines = if ((text.isMultiple ?: 0) == 1) Int.MAX_VALUE else 1
    }

    /** Shows the raster images downloaded so far. */
    fun invalidateRasters() {
        subTemplateUIState?.rasterObjects.orEmpty().forEach { raster ->
            rasterViews[raster.uniqueKey]?.visibility =
                if (mAlreadyDownloadedRastersMap[raster.uniqueKey] == true) VISIBLE else INVISIBLE
        }
        invalidate()
    }

    // ---------------------------------------------------------------- text colours

    /**
     * Picks black or white for [text], whichever reads better on the photos under its box [rect]
     * (pixels of this page); null when the page has not been laid out yet. The photos are sampled
     * about every [scale] * 2 pixels.
     */
    suspend fun detectTextBgColor(text: TextObject, rect: Rect, scale: Double): Pair<TextObject, String>? {
        val bitmap = withContext(Dispatchers.Main) { photoLayerBitmap() } ?: return null
        return withContext(Dispatchers.Default) {
            val step = (scale * 2).roundToInt().coerceAtLeast(1)
            val left = rect.left.coerceIn(0, bitmap.width)
            val right = rect.right.coerceIn(0, bitmap.width)
            val top = rect.top.coerceIn(0, bitmap.height)
            val bottom = rect.bottom.coerceIn(0, bitmap.height)
            var sum = 0.0
            var count = 0
            var y = top
            while (y < bottom) {
                var x = left
                while (x < right) {
                    val pixel = bitmap.getPixel(x, y)
                    sum += (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel)) / 255.0
                    count++
                    x += step
                }
                y += step
            }
            bitmap.recycle()
            // A light background (or none under the box) takes black text, a dark one white.
            val luminance = if (count == 0) 1.0 else sum / count
            text to if (luminance >= 0.5) TEXT_BLACK else TEXT_WHITE
        }
    }

    /** Waits for the detections in [jobs] and gives each text its colour. */
    suspend fun applyDetectedTextColors(jobs: List<Deferred<Pair<TextObject, String>?>>?) {
        val results = jobs?.awaitAll() ?: return
        results.filterNotNull().forEach { (text, color) -> applyDetectedColor(text, color) }
    }

    /** Detects the colour of each text of the page that has none detected yet. */
    suspend fun detectDefaultTextColors() {
        val scale = scale()
        subTemplateUIState?.textObjects.orEmpty().filter { !it.hasDetectedColor }.forEach { text ->
            val result = detectTextBgColor(text, text.toRect(scale), scale)
            if (result != null) applyDetectedColor(result.first, result.second)
        }
    }

    private fun applyDetectedColor(text: TextObject, color: String) {
        text.hasDetectedColor = true
        val updated = text.copy(color = color)
        updated.hasDetectedColor = true
        replaceText(updated)
        textInfoChange?.invoke(updated)
        if (selectedText?.id == updated.id) onTextColorChange?.invoke(color)
    }

    private fun photoLayerBitmap(): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        photoViews.forEach { view ->
            canvas.save()
            canvas.translate(view.left.toFloat(), view.top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    // ---------------------------------------------------------------- touch

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = initParam?.disableTouch != true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (initParam?.disableTouch == true) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                firstDownX = event.x
                firstDownY = event.y
                firstDownView = photoViewAt(event.x, event.y)
                touchMode = TouchMode.None
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchMode == TouchMode.SwappingPhoto) {
                    firstDownView?.translationX = event.x - firstDownX
                    firstDownView?.translationY = event.y - firstDownY
                    return true
                }
                if (abs(event.x - firstDownX) > touchSlop || abs(event.y - firstDownY) > touchSlop) {
                    removeCallbacks(longPressTask)
                }
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(longPressTask)
                if (touchMode == TouchMode.SwappingPhoto) {
                    finishSwap(event.x, event.y)
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressTask)
                if (touchMode == TouchMode.SwappingPhoto) finishSwap(-1f, -1f)
            }
        }
        gestureDetector.onTouchEvent(event)
        return true
    }

    /** The long press began a swap: the pressed photo is lifted above the others. */
    fun onSwapPhotoStart() {
        val view = firstDownView as? UCDPhotoView ?: return
        dismissCurrentEditView()
        view.touchMode = UCDPhotoView.TOUCH_DRAGGED
        view.alpha = 0.7f
        view.bringToFront()
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    private fun finishSwap(x: Float, y: Float) {
        val dragged = firstDownView as? UCDPhotoView
        dragged?.translationX = 0f
        dragged?.translationY = 0f
        dragged?.alpha = 1f
        dragged?.touchMode = UCDPhotoView.TOUCH_NONE
        touchMode = TouchMode.None
        firstDownX = -1f
        firstDownY = -1f
        firstDownView = null
        val target = photoViewAt(x, y, except = dragged)
        val from = dragged?.photoObject
        val to = target?.photoObject
        if (from != null && to != null) {
            // The slots stay where they are; their photos change places.
            val newFrom = from.copy(signedUrl = to.signedUrl, file = to.file, effects = to.effects).also { it.clientPhoto = to.clientPhoto }
            val newTo = to.copy(signedUrl = from.signedUrl, file = from.file, effects = from.effects).also { it.clientPhoto = from.clientPhoto }
            replacePhoto(newFrom)
            replacePhoto(newTo)
            subTemplateUIState?.let { page ->
                onSwapPhotoComplete?.invoke(page, newFrom, newTo)
                notifySubTemplateChanged()
            }
        }
        buildViews()
        restoreState()
    }

    private fun photoViewAt(x: Float, y: Float, except: View? = null): UCDPhotoView? =
        photoViews.lastOrNull { it !== except && it.visibility == VISIBLE && contains(it, x, y) }

    private fun textAt(x: Float, y: Float): TextObject? {
        val id = textViews.entries.lastOrNull { contains(it.value, x, y) }?.key ?: return null
        return subTemplateUIState?.textObjects?.firstOrNull { it.id == id }
    }

    private fun rasterAt(x: Float, y: Float): RasterObject? = subTemplateUIState?.rasterObjects?.lastOrNull { raster ->
        val view = rasterViews[raster.uniqueKey]
        view != null && view.visibility == VISIBLE && contains(view, x, y)
    }

    private fun contains(view: View, x: Float, y: Float): Boolean =
        x >= view.left && x < view.right && y >= view.top && y < view.bottom

    // ---------------------------------------------------------------- IUCDListItem

    override fun applyTextObject(textObject: TextObject) {
        val isNew = subTemplateUIState?.textObjects?.none { it.id == textObject.id } == true
        replaceText(textObject)
        if (isNew) onAddTextComplete?.invoke(textObject)
        textInfoChange?.invoke(textObject)
    }

    override fun isInteractive(): Boolean = initParam?.disableTouch != true

    override fun updateNonDataState(nonDataState: UCDNonDataUIState) {
        setNonDataState(nonDataState)
    }

    override fun updatePhotoPosition(photoObject: PhotoObject, needSave: Boolean, to: Int) {
        val page = subTemplateUIState ?: return
        val photos = page.photoObjects.orEmpty().toMutableList()
        val index = photos.indexOfFirst { it.id == photoObject.id }
        if (index < 0) return
        photos.removeAt(index)
        photos.add(if (to in 0..photos.size) to else index, photoObject)
        subTemplateUIState = page.copy(photoObjects = photos)
        buildViews()
        restoreState()
        photoPositionChange?.invoke(photoObject, needSave)
        if (needSave) notifySubTemplateChanged()
    }

    override fun updatePhotoObject(photo: PhotoObject, selected: Boolean, index: Int) {
        val page = subTemplateUIState ?: return
        val photos = page.photoObjects.orEmpty().toMutableList()
        val at = photos.indexOfFirst { it.id == photo.id }.takeIf { it >= 0 } ?: index
        if (at !in photos.indices) return
        photos[at] = photo
        subTemplateUIState = page.copy(photoObjects = photos)
        photoViews.firstOrNull { it.photoObject?.id == photo.id }?.bind(photo, BaseUCDViewHandler(this, 0))
        if (selected) selectPhoto(photo)
        BaseUCDViewHandler(this, 5).invoke(photo)
    }

    override fun hasSelection(): Boolean = selectedPhoto != null || selectedText != null

    override fun clearSelection() {
        selectedPhoto = null
        selectedText = null
        editingRaster = false
        photoBorder.hide()
        textBorder.hideText()
        nonDataUIState = UCDNonDataUIState()
        post(BaseUCDViewTask(this, 1))
    }

    override fun selectText(textObject: TextObject?) {
        if (textObject == null) {
            clearSelection()
            return
        }
        selectedPhoto = null
        photoBorder.hide()
        selectedText = textObject
        nonDataUIState = UCDNonDataUIState(selectedTextId = textObject.id)
        val view = textViews[textObject.id]
        if (view != null) {
            textBorder.textObject = textObject
            textBorder.showOn(view)
        }
        onTextColorChange?.invoke(textObject.color)
    }

    override fun applyAsset(asset: AssetsObject) {
        val page = subTemplateUIState ?: return
        val assets = page.assetObjects.orEmpty().toMutableList()
        val index = assets.indexOfFirst { it.id == asset.id }
        val mode = if (index >= 0) ObjectEditMode.Update else ObjectEditMode.Add
        if (index >= 0) assets[index] = asset else assets.add(asset)
        subTemplateUIState = page.copy(assetObjects = assets)
        buildViews()
        restoreState()
        assetUpdated?.invoke(asset, mode)
    }

    override fun isPinned(): Boolean = pinned

    override fun reset() {
        clearSelection()
        touchMode = TouchMode.None
        scaleX = 1f
        scaleY = 1f
        pinned = false
    }

    override fun recycle() {
        removeCallbacks(longPressTask)
        detectTextColorJob?.cancel()
        composeScope.coroutineContext.cancelChildren()
        photoViews.forEach { it.imageView.setImageDrawable(null) }
        rasterViews.values.forEach { it.setImageDrawable(null) }
        logo_image_view.setImageDrawable(null)
        loadedPhotoMap.clear()
    }

    override fun invalidateLayout() {
        val scale = scale()
        subTemplateUIState?.photoObjects.orEmpty().forEach { photo ->
            photoViews.firstOrNull { it.photoObject?.id == photo.id }?.layoutParams =
                slotLayoutParams(photo.x, photo.y, photo.w, photo.h, scale)
        }
        subTemplateUIState?.textObjects.orEmpty().forEach { text ->
            textViews[text.id]?.layoutParams = slotLayoutParams(text.x, text.y, text.w, text.h, scale)
            textDecorationViews[text.id]?.layoutParams = slotLayoutParams(text.x, text.y, text.w, text.h, scale)
        }
        requestLayout()
        restoreState()
    }

    override fun removePhoto(photo: PhotoObject) {
        val emptied = photo.copy(signedUrl = null, file = null, effects = null)
        updatePhotoObject(emptied, selected = false, index = -1)
        notifySubTemplateChanged()
    }

    override fun resetPhotos() {
        val page = subTemplateUIState ?: return
        subTemplateUIState = page.copy(photoObjects = page.photoObjects?.map { it.copy(signedUrl = null, file = null, effects = null) })
        loadedPhotoMap.clear()
        buildViews()
        restoreState()
        notifySubTemplateChanged()
    }

    override fun isEditingRaster(): Boolean = editingRaster

    override fun removeText(textObject: TextObject) {
        val page = subTemplateUIState ?: return
        subTemplateUIState = page.copy(textObjects = page.textObjects?.filter { it.id != textObject.id })
        textViews.remove(textObject.id)?.let { removeView(it) }
        textDecorationViews.remove(textObject.id)?.let { removeView(it) }
        if (selectedText?.id == textObject.id) clearSelection()
        textDelete?.invoke(textObject)
        notifySubTemplateChanged()
    }

    override fun setNonDataState(state: UCDNonDataUIState?) {
        nonDataUIState = state
        restoreState()
    }

    override fun selectPhoto(photoObject: PhotoObject?) {
        if (photoObject == null) {
            clearSelection()
            return
        }
        selectedText = null
        textBorder.hideText()
        selectedPhoto = photoObject
        nonDataUIState = UCDNonDataUIState(selectedPhotoId = photoObject.id)
        val view = photoViews.firstOrNull { it.photoObject?.id == photoObject.id }
        if (view != null) {
            photoBorder.photoObject = photoObject
            photoBorder.showOn(view)
        }
    }

    override fun finishEditing() {
        dismissCurrentEditView()
        clearSelection()
    }

    /** Closes what is being edited on the page: the selection frames and a raster selection. */
    fun dismissCurrentEditView() {
        photoBorder.hide()
        textBorder.hideText()
        editingRaster = false
    }

    override fun scaleView(scale: Float, pivotX: Float, pivotY: Float) {
        this.pivotX = pivotX
        this.pivotY = pivotY
        animate().scaleX(scale).scaleY(scale).withEndAction {
            pinned = scale > 1f
            if (scale > 1f) {
                onScaleUpComplete?.invoke(this)
                subTemplateUIState?.let { onLoadFullImage?.invoke(it) }
            } else {
                onScaleDownComplete?.invoke()
            }
        }.start()
    }

    override fun removeRaster(raster: IRaster) {
        val page = subTemplateUIState ?: return
        val removed = page.rasterObjects?.firstOrNull { it.id == raster.id }
        subTemplateUIState = page.copy(rasterObjects = page.rasterObjects?.filter { it.id != raster.id })
        removed?.let { rasterViews.remove(it.uniqueKey)?.let { view -> removeView(view) } }
        editingRaster = false
        onRasterDelete?.invoke(raster)
        notifySubTemplateChanged()
    }

    /** Shows the selection of [nonDataUIState] again. */
    override fun restoreState() {
        val state = nonDataUIState
        val page = subTemplateUIState
        val photo = state?.selectedPhotoId?.let { id -> page?.photoObjects?.firstOrNull { it.id == id } }
        val text = state?.selectedTextId?.let { id -> page?.textObjects?.firstOrNull { it.id == id } }
        when {
            text != null -> post { selectText(text) }
            photo != null -> post { selectPhoto(photo) }
            else -> {
                photoBorder.hide()
                textBorder.hideText()
            }
        }
    }

    override fun getCurrentBaseUCDView(): BaseUCDView = this

    override fun getPhotoBorder(): UCDBorderView = photoBorder

    override fun getSelectTextObject(): TextObject? = selectedText

    override fun getSubTemplate(): UCDSubTemplate? = subTemplateUIState

    override fun getTextBorder(): UCDTextBorderView = textBorder

    // ---------------------------------------------------------------- helpers

    private fun replaceText(text: TextObject) {
        val page = subTemplateUIState ?: return
        val texts = page.textObjects.orEmpty().toMutableList()
        val index = texts.indexOfFirst { it.id == text.id }
        if (index >= 0) texts[index] = text else texts.add(text)
        subTemplateUIState = page.copy(textObjects = texts)
        val view = textViews[text.id]
        if (view != null) {
            bindText(view, text)
            view.layoutParams = slotLayoutParams(text.x, text.y, text.w, text.h, scale())
        } else {
            val created = createTextView(text, scale())
            textViews[text.id] = created
            addView(created, indexOfChild(photoBorder))
        }
        if (selectedText?.id == text.id) selectedText = text
    }

    private fun replacePhoto(photo: PhotoObject) {
        val page = subTemplateUIState ?: return
        subTemplateUIState = page.copy(photoObjects = page.photoObjects?.map { if (it.id == photo.id) photo else it })
    }

    private fun notifySubTemplateChanged() {
        val page = subTemplateUIState ?: return
        updateSubTemplate?.invoke(page, nonDataUIState ?: UCDNonDataUIState())
    }

    private fun scale(): Double = uiState?.scale ?: 1.0

    companion object {
        const val DEFAULT_STATE = 0
        private const val TEXT_BLACK = "#000000"
        private const val TEXT_WHITE = "#FFFFFF"
        private const val TEXT_SHADOW_COLOR = 0x66000000
        private const val TEXT_SHADOW_STROKE_PX = 2
    }
}

/** The text's box on a page drawn at [scale], in pixels. */
fun TextObject.toRect(scale: Double): Rect {
    val left = ((x ?: 0.0) * scale).roundToInt()
    val top = ((y ?: 0.0) * scale).roundToInt()
    return Rect(left, top, left + ((w ?: 0.0) * scale).roundToInt(), top + ((h ?: 0.0) * scale).roundToInt())
}
