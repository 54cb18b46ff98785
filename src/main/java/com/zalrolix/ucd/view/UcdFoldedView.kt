/*
 * Builds a square preview that layers a folded-overlay image over a photo fitted into four corner
 * points. bindOverlay stores the photo URL and overlay data, then either builds at once or asks
 * for a layout so that onMeasure builds once a square size is known. generateView loads both
 * bitmaps on the IO dispatcher inside the view-tree lifecycle scope. It adds a CustomPhotoView,
 * configured with the photo and the corner points in pixels, and then the overlay ImageView. Two
 * seconds later it starts a coroutine that waits for both children, draws the whole view into a
 * bitmap and stores it in tag.
 */
package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.screens.mydeals.MDPhotoEditHelper
import com.zalrolix.views.CustomPhotoView
import com.zalrolix.swbusiness.components.categories.views.BgType
import com.zalrolix.swbusiness.data.FoldedOverlayInfo
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UcdFoldedView : ConstraintLayout {

    /**
     * Main-looper handler, used only to post the delayed snapshot.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * These private fields hold the last accepted square size; inside this class `width` and
     * `height` mean these fields, not the view's laid-out size, and 0 means no usable measurement
     * yet.
     */
    private var width: Int = 0
    private var height: Int = 0
    private var photoUrl: String = ""
    private var overlayInfo: FoldedOverlayInfo? = null
    /**
     * Chooses the white or gray overlay URL in generateView.
     */
    private var bgType: BgType = BgType.WHITE
    /**
     * True picks `positions.first`, false picks `positions.second`.
     */
    private var usePrimaryPosition = true
    /**
     * The running load coroutine, kept so a rebuild can cancel it before children are re-added.
     */
    private var loadJob: Job? = null

    private var lifecycleScope: WeakReference<LifecycleCoroutineScope?> = WeakReference(null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returns a bitmap scaled by Glide to fit inside the target box, or null on any load failure
     * or on cancellation of the blocking wait.
     */
    private suspend fun loadBitmap(
        url: String,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {
        return try {
            withContext(Dispatchers.IO) {
                // `submit().get()` blocks the calling thread, which is why it runs on the IO
                // dispatcher.
                Glide.with(this@UcdFoldedView).asBitmap().override(
                    targetWidth,
                    targetHeight
                )
                    .fitCenter()
                    .load(url).submit().get()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Polls every 100 ms, up to about ten seconds, until exactly two children exist, both have a
     * non-zero width, and the photo view at index 0 reports its photo as ready.
     */
    private suspend fun getFoldSnapshot(): Bitmap? {
        var retryCount = 0
        // Need to wait until the child view is already laid out.
        while (
            retryCount <= 100 && (
                    childCount != 2
                            || getChildAt(0).width == 0
                            || getChildAt(1).width == 0
                            || (getChildAt(0) as? CustomPhotoView)?.isPhotoReady != true)
        ) {
            delay(100)
            retryCount++
        }
        // Give up after too many retries.
        if (retryCount > 100) {
            // The loop has left with retryCount at 101, so the children never became ready.
            return null
        }
        // Generate the snapshot from current view.
        val bm = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        draw(canvas)
        return bm
    }

    /**
     * Cancels any earlier load and clears the children first, so a rebuild never leaves stale or
     * duplicate views; any missing size or overlay field leaves the view empty.
     */
    fun generateView() {
        loadJob?.cancel()
        removeAllViews()

        if (width == 0 || height == 0) {
            return
        }

        val foldedOverlayInfo = overlayInfo ?: return
        val overlayUrl =
            (if (bgType == BgType.WHITE) foldedOverlayInfo.urls?.white else foldedOverlayInfo.urls?.gray)
                ?: return
        // A null position, corner or coordinate stops the build before any coroutine or snapshot
        // is scheduled.
        val position = if (usePrimaryPosition) {
            foldedOverlayInfo.positions?.first
        } else {
            foldedOverlayInfo.positions?.second
        } ?: return
        // Corners are read top-left, bottom-left, bottom-right, top-right, and the array keeps
        // that order as x,y pairs.
        val leftTop = position.topLeft ?: return
        val x1 = (leftTop.x ?: return).toFloat()
        val y1 = (leftTop.y ?: return).toFloat()
        val leftBottom = position.bottomLeft ?: return
        val x2 = (leftBottom.x ?: return).toFloat()
        val y2 = (leftBottom.y ?: return).toFloat()
        val rightBottom = position.bottomRight ?: return
        val x3 = (rightBottom.x ?: return).toFloat()
        val y3 = (rightBottom.y ?: return).toFloat()
        val rightTop = position.topRight ?: return
        val x4 = (rightTop.x ?: return).toFloat()
        val y4 = (rightTop.y ?: return).toFloat()
        val linePositions = floatArrayOf(x1, y1, x2, y2, x3, y3, x4, y4)

        val lifecycleOwner = this
        // Without a lifecycle owner in the view tree, loadJob stays null and nothing is loaded.
        loadJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            try {
                val bgBm = loadBitmap(
                    overlayUrl,
                    measuredWidth,
                    measuredHeight
                ) ?: return@launch

                val bm1Width = bgBm.width
                val bm1Height = bgBm.height
                // Coordinates are fractions of the overlay bitmap: x 0.25 on an 800-pixel-wide
                // overlay becomes 200, and y 0.5 on an 800-pixel-high one becomes 400.
                linePositions[0] = linePositions[0] * bm1Width
                linePositions[1] = linePositions[1] * bm1Height
                linePositions[2] = linePositions[2] * bm1Width
                linePositions[3] = linePositions[3] * bm1Height
                linePositions[4] = linePositions[4] * bm1Width
                linePositions[5] = linePositions[5] * bm1Height
                linePositions[6] = linePositions[6] * bm1Width
                linePositions[7] = linePositions[7] * bm1Height

                val bgImageView = ImageView(context)
                bgImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                bgImageView.setImageBitmap(bgBm)

                // The photo URL is read when the coroutine runs; if either load fails, no children
                // are added at all.
                val photoBm = loadBitmap(
                    lifecycleOwner.photoUrl,
                    measuredWidth,
                    measuredHeight
                ) ?: return@launch
                // The edit helper gets the photo's own pixel size for its photo size, original
                // size and bitmap object.
                val helper = MDPhotoEditHelper()
                helper.ratio = "1x1"
                helper.photoSize = SizeF(photoBm.width.toFloat(), photoBm.height.toFloat())
                helper.originalSize = SizeF(photoBm.width.toFloat(), photoBm.height.toFloat())
                helper.bitmapObject = PhotoEditHelperBase.BitmapObject(photoBm.width, photoBm.height, 4)

                val imageView =
                    CustomPhotoView(context).apply {
                        setup(
                            helper,
                            photoBm,
                            RectF(
                                0F,
                                0F,
                                photoBm.width.toFloat(),
                                photoBm.height.toFloat()
                            ),
                            linePositions
                        )
                        setImageBitmap(photoBm)
                    }
                // The photo view keeps the photo bitmap's pixel size and is centered by
                // constraining all four sides to the parent.
                val imageViewLp = LayoutParams(
                    photoBm.width,
                    photoBm.height
                ).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                addView(imageView, imageViewLp)

                val bgImageViewLp = LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                // Added second, so it is child index 1 and draws above the photo view.
                addView(bgImageView, bgImageViewLp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Keep a snapshot of the folded view in the tag once it is ready.
        mainHandler.postDelayed({
            // The tag is filled only if getFoldSnapshot succeeds; a timeout stores null.
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                tag = getFoldSnapshot()
            }
        }, 2000)
    }

    /**
     * Returns without changes when the overlay info is null; otherwise it always selects the gray
     * overlay and the first position.
     */
    fun bindOverlay(
        originalPhotoUrl: String,
        foldedOverlayInfo: FoldedOverlayInfo?,
        lifecycleScope: WeakReference<LifecycleCoroutineScope?>
    ) {
        if (foldedOverlayInfo == null) {
            return
        }

        // Clears any earlier snapshot so the tag never holds one from the previous binding.
        tag = null
        this.photoUrl = originalPhotoUrl
        this.overlayInfo = foldedOverlayInfo
        this.bgType = BgType.GRAY
        this.usePrimaryPosition = true
        // Make sure we already measured the parent.
        if (width == 0 || height == 0) {
            // Trigger onMeasure function.
            requestLayout()
        } else {
            // The size is already known, so the build can start without another measure pass.
            generateView()
        }
    }

    /**
     * Rebuilds only for a non-zero, square measurement whose size moved by more than one pixel
     * since the last build.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A 500 by 502 measurement differs by 2 and is ignored, while 500 by 501 is accepted as
        // square.
        if (measuredWidth == 0 || measuredHeight == 0 || abs(measuredHeight - measuredWidth) > 1) {
            return
        }

        // The one-pixel tolerance means a re-measure at the same size, such as the one caused by
        // adding children, returns early instead of restarting the load.
        val widthChanged = abs(width - measuredWidth) > 1
        val heightChanged = abs(height - measuredHeight) > 1
        // Didn't change the size.
        if (!widthChanged && !heightChanged) {
            return
        }
        // Reset size and regenerate everything.
        width = measuredWidth
        height = measuredHeight
        generateView()
    }
}
