/*
 * Shows a user photo warped into a four-corner region of an overlay image, and switches between
 * two corner sets every two seconds. setPhotoInfo stores the photo URL and overlay data, and
 * onMeasure records the size once the view is nearly square. generateView runs only when both are
 * present. It loads the overlay and then the photo through Glide on the IO dispatcher inside the
 * view tree's lifecycle scope. It scales the corners to overlay pixels, then stacks the photo view
 * under the overlay. A main-thread handler calls generateView again to flip the position, and
 * detaching cancels the handler callbacks and the load.
 */
package com.zalrolix.swbusiness.components.categories.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.swbusiness.data.FoldedOverlayInfo
import com.zalrolix.swbusiness.utils.MDBasePhotoEditHelper
import com.zalrolix.views.CustomPhotoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.math.abs

class UcdFoldedView : ConstraintLayout {

    /**
     * A width or height of 0 means no accepted size yet, and generateView returns early.
     */
    private var cachedWidth: Int = 0
    private var cachedHeight: Int = 0
    /**
     * setPhotoInfo ignores a call whose URL equals this stored one.
     */
    private var originalPhotoUrl = ""
    private var overlayInfo: FoldedOverlayInfo? = null
    /**
     * Selects the white or gray overlay URL; changing it does not trigger a redraw.
     */
    var bgType: BgType = BgType.WHITE

    /**
     * Picks positions.first when true and positions.second when false; the delayed flip in
     * generateView toggles it.
     */
    var showFirstPosition = true

    constructor(context: Context) : super(context) {
        WeakReference<CoroutineScope>(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        WeakReference<CoroutineScope>(null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        WeakReference<CoroutineScope>(null)
    }

    /**
     * Every callback is cleared before each flip is posted, so at most one flip is pending at a
     * time.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Cancelled before each new generation and when the view detaches.
     */
    private var loadJob: Job? = null

    /**
     * Blocks on the Glide future on the IO dispatcher, asking for a bitmap fitted within width by
     * height. Any exception gives null, and the caller then stops.
     */
    private suspend fun loadBitmap(url: String, width: Int, height: Int): Bitmap? {
        return try {
            withContext(Dispatchers.IO) {
                Glide.with(this@UcdFoldedView)
                    .asBitmap()
                    .override(width, height)
                    .fitCenter()
                    .load(url)
                    .submit()
                    .get()
            }
        } catch (e: Exception) {
            return null
        }
    }

    fun generateView() {
        if (cachedWidth == 0 || cachedHeight == 0) {
            return
        }

        val overlayInfo = overlayInfo ?: return
        val mapPath = overlayInfo.urls ?: return
        // Any bgType other than WHITE uses the gray overlay.
        val overlayImageUrl = if (bgType == BgType.WHITE) mapPath.white else mapPath.gray

        if (overlayImageUrl == null) {
            return
        }

        // Old children are removed before the position checks. A missing position therefore leaves
        // the view empty, and every early return skips the next flip, which ends the alternation.
        loadJob?.cancel()
        removeAllViews()

        val positions = overlayInfo.positions ?: return
        val position = if (showFirstPosition) positions.first else positions.second
        position ?: return
        // The order is top-left, top-right, bottom-right, bottom-left, x before y. A null corner
        // value aborts the whole generation.
        val coordinates = floatArrayOf(
            position.topLeft?.x?.toFloat() ?: return,
            position.topLeft?.y?.toFloat() ?: return,
            position.topRight?.x?.toFloat() ?: return,
            position.topRight?.y?.toFloat() ?: return,
            position.bottomRight?.x?.toFloat() ?: return,
            position.bottomRight?.y?.toFloat() ?: return,
            position.bottomLeft?.x?.toFloat() ?: return,
            position.bottomLeft?.y?.toFloat() ?: return
        )

        // With no lifecycle owner, loadJob is null and nothing loads, but the flip below is still
        // posted.
        loadJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            try {
                // load the overlay image file
                val overlayBitmap = this@UcdFoldedView.loadBitmap(
                    overlayImageUrl,
                    this@UcdFoldedView.measuredWidth,
                    this@UcdFoldedView.measuredHeight
                )
                overlayBitmap ?: return@launch
                val overlayWidth = overlayBitmap.width
                val overlayHeight = overlayBitmap.height
                // Each value is multiplied by the overlay size, so it is read as a fraction of it.
                // For example, x 0.25 on an 800 px wide overlay becomes 200.
                coordinates[0] = coordinates[0] * overlayWidth
                coordinates[1] = coordinates[1] * overlayHeight
                coordinates[2] = coordinates[2] * overlayWidth
                coordinates[3] = coordinates[3] * overlayHeight
                coordinates[4] = coordinates[4] * overlayWidth
                coordinates[5] = coordinates[5] * overlayHeight
                coordinates[6] = coordinates[6] * overlayWidth
                coordinates[7] = coordinates[7] * overlayHeight
                val overlayView = ImageView(context)
                overlayView.scaleType = ImageView.ScaleType.FIT_CENTER
                overlayView.setImageBitmap(overlayBitmap)

                // load the user photo file
                val userBitmap = loadBitmap(
                    originalPhotoUrl, measuredWidth, measuredHeight
                )
                userBitmap ?: return@launch
                // The helper gets a 1x1 ratio, and the decoded photo's pixel size serves as both
                // its photo size and its original size.
                val photoHelper = MDBasePhotoEditHelper()
                photoHelper.ratio = "1x1"
                photoHelper.photoSize = SizeF(userBitmap.width.toFloat(), userBitmap.height.toFloat())
                photoHelper.originalSize = SizeF(userBitmap.width.toFloat(), userBitmap.height.toFloat())
                photoHelper.bitmapObject =
                    PhotoEditHelperBase.BitmapObject(userBitmap.width, userBitmap.height, 4)
                val photoView = CustomPhotoView(context)
                // The photo view receives the whole bitmap as its source rectangle and the pixel
                // corners computed from the overlay.
                photoView.setup(
                    photoHelper,
                    userBitmap,
                    RectF(0f, 0f, userBitmap.width.toFloat(), userBitmap.height.toFloat()),
                    coordinates
                )
                photoView.setImageBitmap(userBitmap)

                // add it to the parent view
                addView(
                    photoView,
                    LayoutParams(userBitmap.width, userBitmap.height).apply {
                        // The photo view is sized to the bitmap's pixels and centred by tying all
                        // four sides to the parent.
                        startToStart = LayoutParams.PARENT_ID
                        endToEnd = LayoutParams.PARENT_ID
                        topToTop = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                    }
                )

                // add the photoOverlay
                addView(
                    overlayView,
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                        // The overlay fills the parent. It is added after the photo, so it draws
                        // on top of it.
                        startToStart = LayoutParams.PARENT_ID
                        endToEnd = LayoutParams.PARENT_ID
                        topToTop = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                    }
                )
            } catch (e: Exception) {
                // A failure after the first addView can leave only the photo shown.
                e.printStackTrace()
            }
        }
        mainHandler.removeCallbacksAndMessages(null)
        // Each flip regenerates the view and reloads both bitmaps.
        mainHandler.postDelayed({
            // flip the position after 2s
            showFirstPosition = !showFirstPosition
            generateView()
        }, 2000)
    }

    fun setPhotoInfo(
        originalPhotoUrl: String,
        overlayInfo: FoldedOverlayInfo?,
        lifecycleScope: WeakReference<CoroutineScope>,
        signature: String?
    ) {
        // A repeated URL returns here even if overlayInfo has changed.
        if (originalPhotoUrl == this.originalPhotoUrl) {
            return
        }
        mainHandler.postDelayed({
        }, 500)

        this.originalPhotoUrl = originalPhotoUrl
        this@UcdFoldedView.overlayInfo = overlayInfo
        // Once a size is known the view builds at once. Otherwise requestLayout lets onMeasure
        // start the build when it accepts a size.
        if (cachedWidth != 0 && cachedHeight != 0) {
            generateView()
        } else {
            requestLayout()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before the first accepted measure this returns at once, because the cached size is still
        // zero.
        generateView()
    }

    override fun onDetachedFromWindow() {
        // Stops the flip loop and any running load; the views already added stay.
        mainHandler.removeCallbacksAndMessages(null)
        loadJob?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight == 0 || measuredWidth == 0) {
            return
        }

        // Only a nearly square measure counts: 500x501 is accepted, while 500x600 is ignored.
        if (abs(measuredHeight - measuredWidth) <= 1) {
            // A change of at most 1 px is ignored, so 500 to 501 does not regenerate, but 500 to
            // 502 does.
            val measureChange = (abs(cachedWidth - measuredWidth) > 1) ||
                (abs(cachedHeight - measuredHeight) > 1)
            if (!measureChange) {
                return
            }
            cachedWidth = measuredWidth
            cachedHeight = measuredHeight
            generateView()
        }
    }
}
