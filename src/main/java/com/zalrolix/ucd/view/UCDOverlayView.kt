/*
 * Shows one overlay image, loaded by URI through FPImageLoader, inside a full-size child
 * ImageView. initView picks the URI, switching to a raster variant when the subtemplate needs one.
 * It skips the load when the ImageView's tag already holds that URI, unless forced. Otherwise it
 * clears the image, stores the URI in the tag and requests a load, sized from the configuration
 * and UI-state scale when both are present. Load callbacks apply a bitmap only while the tag still
 * matches, so a newer request makes older results stale. In head-photo cutout mode, a coroutine
 * kept in job also crops the bitmap, and detaching cancels it.
 */
package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmapOrNull
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fplib.workflow.slazzer.ImageBorderHelper
import com.zalrolix.imagelib.imageloader.FPFailReason
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener
import com.zalrolix.imagelib.imageloader.FPImageSize
import com.zalrolix.imagelib.imageloader.SimpleFPImageLoadingListener
import com.zalrolix.ucd.exp.scaleCroppedToOriginalSizeTopLeft
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.utils.getOverlaySize
import com.zalrolix.ucd.utils.hasAddPhoto
import com.zalrolix.ucd.utils.getSelectedOverlayDetail
import com.zalrolix.ucd.utils.isHeadPhotoCutout
import com.zalrolix.ucd.utils.isUniversalProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class UCDOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Latest cutout crop coroutine; a new crop or detaching from the window cancels the previous
     * one.
     */
    private var job: Job? = null
    private var imageUri: String? = ""
    /**
     * Read by both load callbacks to drop their results; initView resets it to false on each call.
     */
    private var isCanceled: Boolean = false
    /**
     * Its tag holds the URI of the last requested load and is used both to skip repeat loads and
     * to spot stale callbacks.
     */
    var overlayImage: ImageView

    init {
        overlayImage = ImageView(context)
        // Stays hidden until a load completes and sets the visibility.
        overlayImage.visibility = View.GONE
        overlayImage.scaleType = ImageView.ScaleType.FIT_CENTER
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        addView(overlayImage, params)
    }

    /**
     * Crops the bitmap with the fixed render rect on the IO dispatcher, then scales the crop back
     * to the original width and height anchored at the top-left. If either step throws,
     * runCatching yields null and the uncropped bitmap is shown instead.
     */
    private fun setBigHeadCutoutOverlay(bitmap: Bitmap) {
        job?.cancel()
        // Runs on Main so that the ImageView is updated on the UI thread, while the crop itself
        // runs on IO.
        job = GlobalScope.launch(Dispatchers.Main) {
            val croppedBmp = withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    val newBitmap = ImageBorderHelper.applyRenderRectCropPipelineIfNeeded(
                        bitmap,
                        RectF(0.0f, 0.0f, 1.0f, 0.855f)
                    )
                    newBitmap.scaleCroppedToOriginalSizeTopLeft(
                        bitmap.width,
                        bitmap.height
                    )
                }.getOrNull()
            }
            overlayImage.setImageBitmap(croppedBmp ?: bitmap)
        }
    }

    /**
     * Loads or reuses the overlay for a subtemplate and reports the result to listener. force
     * reloads even when the URI matches the last request.
     */
    fun initView(
        imageUri: String?,
        subTemplate: UCDSubTemplate?,
        configurations: UCDConfigurations?,
        uiState: UCDViewModelUIState? = null,
        listener: FPImageLoadingListener? = null,
        force: Boolean = false
    ) {
        // Lets this FrameLayout run its own drawing.
        setWillNotDraw(false)
        isCanceled = false
        if (layoutParams == null || layoutParams?.width ?: 0 <= 0 || layoutParams?.height ?: 0 <= 0) {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
        this.imageUri = imageUri

        var finalImageUri: String? = imageUri
        val rasterCount = subTemplate?.rasterObjects?.size ?: 0
        val hasMultiText = subTemplate?.textObjects?.any { it.isMultiple == 1 } == true

        // Raster or multi-text subtemplates use the raster file, for example "x/web.png" becomes
        // "x/web_raster.png"; replace changes every occurrence.
        if (rasterCount > 0 || hasMultiText) {
            // 没有 text layer 或者 raster layer，不需要load raster。
            finalImageUri = this.imageUri?.replace("web.png", "web_raster.png")
        }
        // Same URI as the last request: nothing is loaded, cutout visibility is refreshed, and the
        // listener gets the bitmap already shown.
        if (finalImageUri == overlayImage.tag && !force) {
            // 如果已经加载过了图片则不再重复加载
            if (configurations.isHeadPhotoCutout()) {
                overlayImage.visibility = if (subTemplate?.hasAddPhoto() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            listener?.onLoadingComplete(
                finalImageUri,
                overlayImage, overlayImage.drawable?.toBitmapOrNull()
            )
            return
        }
        // Clearing the image and updating the tag before loading makes any callback still in
        // flight for an older URI fail the tag check.
        overlayImage.setImageBitmap(null)
        overlayImage.tag = finalImageUri
        // A null URI or subtemplate skips loading and falls through to the listener call at the
        // end.
        if (finalImageUri != null && subTemplate != null) {
            val loadImageListener: FPImageLoadingListener = object : SimpleFPImageLoadingListener() {
                override fun onLoadingComplete(
                    imageUri: String?,
                    view: View?,
                    loadedImage: Bitmap?
                ) {
                    if (isCanceled) {
                        Log.d(TAG, " onLoadingComplete isCanceled = true, returning")
                        return
                    }
                    Log.d(TAG, " onLoadingComplete loadedImage = $loadedImage")

                    // Stale results leave the view untouched, but the caller's listener below is
                    // still notified.
                    if (overlayImage.tag == finalImageUri) {
                        if (configurations.isHeadPhotoCutout()) {
                            loadedImage?.let {
                                // The uncropped bitmap is shown at once; setBigHeadCutoutOverlay
                                // replaces it with the crop when the crop finishes.
                                overlayImage.setImageBitmap(it)
                                setBigHeadCutoutOverlay(it)
                            }
                            overlayImage.visibility =
                                if (subTemplate.hasAddPhoto()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        } else {
                            overlayImage.setImageBitmap(loadedImage)
                            overlayImage.visibility = View.VISIBLE
                        }
                    }
                    listener?.onLoadingComplete(
                        finalImageUri,
                        overlayImage, overlayImage.drawable?.toBitmapOrNull()
                    )
                }

                override fun onLoadingFailed(
                    imageUri: String?,
                    view: View?,
                    failReason: FPFailReason?
                ) {
                    if (isCanceled) {
                        Log.d(TAG, " onLoadingComplete isCanceled = true, returning")
                        return
                    }
                    // Reports finalImageUri rather than the loader's URI, and drops the fail
                    // reason.
                    listener?.onLoadingFailed(finalImageUri, view, null)
                    Log.e(TAG, " onLoadingFailed imageUri = $imageUri")
                }
            }

            var imageSize: FPImageSize? = null
            if (configurations != null && uiState != null) {
                val selectedOverlayDetail = configurations.getSelectedOverlayDetail(subTemplate)
                val size = configurations.getOverlaySize(subTemplate)
                val scale = uiState.scale
                // Universal products scale the overlay detail dimensions by universalScale and
                // round: 300.4 × 2.0 = 600.8 gives 601. A missing detail gives 0, which leaves no
                // size.
                if (configurations.isUniversalProduct()) {
                    val universalScale = uiState.universalScale
                    val overlayW = (selectedOverlayDetail?.overlayW ?: 0.0).times(universalScale).roundToInt()
                    val overlayH = (selectedOverlayDetail?.overlayH ?: 0.0).times(universalScale).roundToInt()

                    if (overlayW > 0 && overlayH > 0) {
                        imageSize = FPImageSize(overlayW, overlayH)
                    }
                } else {
                    // Other products scale the overlay size by scale and truncate toward zero: 333
                    // × 0.5 = 166.5 gives 166.
                    val width = size.first.times(scale).toInt()
                    val height = size.second.times(scale).toInt()
                    if (width > 0 && height > 0) {
                        imageSize = FPImageSize(width, height)
                    }
                }
            }

            // Without a positive requested size, null is passed and the loader picks the size.
            if (imageSize != null) {
                FPImageLoader.getInstance().loadImage(
                    finalImageUri, imageSize,
                    null, loadImageListener
                )
            } else {
                FPImageLoader.getInstance().loadImage(
                    finalImageUri, null,
                    null, loadImageListener
                )
            }
            return
        }
        listener?.onLoadingComplete(
            finalImageUri, overlayImage, overlayImage.drawable?.toBitmapOrNull()
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any pending cutout crop; image loads already requested are not cancelled here.
        job?.cancel()
    }

    companion object {
        private const val TAG = "UCDOverlayView"
    }
}
