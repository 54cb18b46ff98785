package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.zalrolix.imagelib.imageloader.FPFailReason
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener
import com.zalrolix.ucd.model.PhotoObject

/**
 * One photo slot of a [BaseUCDView] page: shows the slot's photo (its signed url, else its file),
 * or a light grey area while the slot is empty.
 */
class UCDPhotoView(context: Context) : AppCompatImageView(context) {

    var photoObject: PhotoObject? = null
        private set

    /** [TOUCH_NONE] while idle, [TOUCH_DRAGGED] while the slot is dragged onto another one. */
    var touchMode: Int? = TOUCH_NONE

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    /** Shows [photo]; [onLoaded] is told when the image has loaded (or failed, or there is none). */
    fun bind(photo: PhotoObject, onLoaded: ((PhotoObject?) -> Unit)?) {
        photoObject = photo
        val url = photo.signedUrl?.takeIf { it.isNotEmpty() } ?: photo.file?.takeIf { it.isNotEmpty() }
        if (url == null) {
            setImageDrawable(null)
            setBackgroundColor(EMPTY_SLOT_COLOR)
            onLoaded?.invoke(photo)
            return
        }
        background = null
        FPImageLoader.getInstance().displayImage(url, this, FPImageLoader.defaultOptions, object : FPImageLoadingListener {
            override fun onLoadingStarted(imageUri: String?, view: View?) {}
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FPFailReason?) {
                onLoaded?.invoke(photo)
            }
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                onLoaded?.invoke(photo)
            }
            override fun onLoadingCancelled(imageUri: String?, view: View?) {}
        })
    }

    companion object {
        const val TOUCH_NONE = 0
        const val TOUCH_DRAGGED = 1
        private const val EMPTY_SLOT_COLOR = 0xFFE0E0E0.toInt()
    }
}
