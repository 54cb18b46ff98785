package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.zalrolix.imagelib.imageloader.FPFailReason
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener
import com.zalrolix.imagelib.imageloader.FPImageSize
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.UCDSubTemplate
import kotlin.math.roundToInt

/**
 * An image laid over (or into) a design page, such as a calendar's knockout layer. The image is
 * decoded at the page's size on screen (the sub template's web size times the state's scale), at
 * half that size for a thumbnail.
 */
open class UCDSimpleImageView(context: Context) : AppCompatImageView(context) {

    init {
        scaleType = ScaleType.FIT_XY
    }

    fun loadImage(
        url: String?,
        subTemplate: UCDSubTemplate?,
        uiState: UCDViewModelUIState?,
        addPadding: Boolean,
        isThumbnail: Boolean,
        listener: FPImageLoadingListener?,
    ) {
        if (!addPadding) setPadding(0, 0, 0, 0)
        val scale = (uiState?.scale ?: 1.0) * (if (isThumbnail) 0.5 else 1.0)
        val width = ((subTemplate?.webW ?: 0.0) * scale).roundToInt()
        val height = ((subTemplate?.webH ?: 0.0) * scale).roundToInt()
        if (width > 0 && height > 0) {
            FPImageLoader.getInstance().displayImage(url, this, FPImageSize(width, height), FPImageLoader.defaultOptions, null, listener)
        } else {
            FPImageLoader.getInstance().displayImage(url, this, FPImageLoader.defaultOptions, listener)
        }
    }
}

/**
 * The logo of a page: the asset (a logo or QR code) drawn from its signed url. It shows only once
 * it has an asset with an image.
 */
class UCDAssetImageView(context: Context) : UCDSimpleImageView(context) {

    var assetsObject: AssetsObject? = null

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun shouldShow(): Boolean = !assetsObject?.signedUrl.isNullOrEmpty()
}

/** Lays the [view] out again once its overlay image has loaded, so the image shows at once. */
class ImageLoadedCallback(val view: View) : FPImageLoadingListener {
    override fun onLoadingStarted(imageUri: String?, view: View?) {}

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FPFailReason?) {}

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        this.view.requestLayout()
        this.view.invalidate()
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
}
