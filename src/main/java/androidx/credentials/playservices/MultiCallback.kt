/*
 * One listener class serves both a module-availability check and image-load notifications, and
 * casts its four untyped constructor values to different types on each path. onSuccess ignores
 * mode. When the segmentation module is available, it downsizes oversized input, reports progress
 * and hands the bitmap to the segmenter with success and failure listeners. Otherwise it may
 * request a deferred install and then reports failure. onImageLoaded uses mode 10 for a
 * fragment-backed view with a bitmap cache, and any other mode for a plain URL-tagged view. A
 * value of the wrong type for the path taken throws ClassCastException.
 */
package androidx.credentials.playservices

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.common.InputImage
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.fplib.workflow.slazzer.SlazzerApiHelper
import com.zalrolix.fplib.workflow.slazzer.SlazzerTaskListener
import com.zalrolix.screens.mydeals.upsell.product.TShirtFragment

/**
 * Shared callback whose behaviour is selected by [mode]; the four captured values are
 * interpreted differently by each callback.
 */
class MultiCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val mode: Int,
) :
    OnSuccessListener<Any>,
    MDResourceHelper.OnImageLoadedListener {
    override fun onSuccess(result: Any?) {
        val params = first as SlazzerApiHelper.SlazzerParams
        var bitmap = second as Bitmap
        val listener = third as SlazzerApiHelper.OnSlazzerListener?
        val moduleInstallClient = fourth as ModuleInstallClient
        val response = result as ModuleAvailabilityResponse
        if (response.areModulesAvailable()) {
            val photo = params.photo
            val width = photo.width
            // Photos larger than 4000px on either side are scaled down before segmentation
            val scale: Float
            // Scale 0 marks no resize, so a 3000x2000 photo keeps scale 0 and passes through
            // unchanged, while an 8000x3000 photo gets a fit-center scale for a 4000x4000 box.
            if (width <= 4000 && photo.height <= 4000) {
                scale = 0.0f
            } else {
                val maxSize = 4000f
                scale = ViewUtil.getScaleForFitCenter(maxSize, maxSize, width.toFloat(), photo.height.toFloat())
            }
            // Only a scale strictly between 0 and 1 resizes the image; the decision uses the
            // photo's size, but the matrix is applied to the second captured bitmap.
            if (!(scale <= 0.0f) && !(scale >= 1.0f)) {
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            listener?.onProgress(2, 30)
            // Any Throwable while wrapping the bitmap or starting processing reports failure and
            // is logged; both branches return so the unavailable path below does not also run.
            try {
                val image = InputImage.fromBitmap(bitmap, 0)
                SlazzerApiHelper.segmenter.process(image)
                    .addOnSuccessListener(SlazzerTaskListener(listener, params, 2))
                    .addOnFailureListener(SlazzerTaskListener(params, listener, 3))
                return
            } catch (e: Throwable) {
                SlazzerApiHelper.notifyFailure(params, listener)
                LoggerUtil.logException("exception:", e)
                return
            }
        }
        // An availability status of 1 queues a deferred install of the segmenter module, and
        // failure is reported for every unavailable response either way.
        if (response.availabilityStatus == 1) {
            moduleInstallClient.deferredInstall(SlazzerApiHelper.segmenter)
        }
        SlazzerApiHelper.notifyFailure(params, listener)
    }

    override fun onImageLoaded(url: String?, img: View?, bitmap: Bitmap?) {
        when (mode) {
            10 -> {
                val fragment = first as TShirtFragment
                val imageView = second as ImageView
                val imageLayout = third as ViewGroup
                val progressBar = fourth as ProgressBar
                // A result is accepted when its URL matches the view's tag or is any local path;
                // only a non-null bitmap reveals the layout and is cached, but the image is set
                // even when null, which clears it.
                if (url == imageView.tag || FileUtil.isLocalPath(url)) {
                    if (bitmap != null) {
                        imageLayout.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        fragment.bitmapCache?.put(url, bitmap)
                    }
                    imageView.setImageBitmap(bitmap)
                }
            }
            else -> {
                val imgUrl = first as String
                val imageView = second as ImageView
                val imageLayout = third as FrameLayout
                val progressBar = fourth as ProgressBar
                // This path ignores null bitmaps and requires the captured URL to equal the text
                // of the view's tag.
                if (bitmap != null && imgUrl == imageView.tag.toString()) {
                    imageLayout.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    imageView.setImageBitmap(bitmap)
                }
            }
        }
    }
}
