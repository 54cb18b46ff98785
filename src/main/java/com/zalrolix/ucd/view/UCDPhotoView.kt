package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalrolix.imagelib.imageloader.FPFailReason
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener
import com.zalrolix.ucd.model.PhotoObject

/**
 * One photo slot of a [BaseUCDView] page: shows the slot's photo (its signed url, else its file),
 * or a light grey area while the slot is empty.
 */
class UCDPhotoView(context: Context) : FrameLayout(context) {

    /** Shows the slot's photo, cropped to fill the slot. */
    val imageView: ImageView = ImageView(context)

    @JvmField
    var photoObject: PhotoObject? = null

    /** True while the slot is being given a new photo; a load finishing then is not a change. */
    @JvmField
    var isUpdating: Boolean = false

    /** Told (photo, needSave) when the slot's photo changed under a load or got its size from it. */
    @JvmField
    var onPhotoChanged: (PhotoObject?, Boolean) -> Unit = { _, _ -> }

    /** Told when the slot's image has been shown. */
    @JvmField
    var onPhotoShown: ((PhotoObject?) -> Unit)? = null

    /** [TOUCH_NONE] while idle, [TOUCH_DRAGGED] while the slot is dragged onto another one. */
    var touchMode: Int? = TOUCH_NONE

    init {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows [photo]; [onLoaded] is told when the image has loaded (or failed, or there is none). */
    fun bind(photo: PhotoObject, onLoaded: ((PhotoObject?) -> Unit)?) {
        isUpdating = true
        photoObject = photo
        val url = photo.signedUrl?.takeIf { it.isNotEmpty() } ?: photo.file?.takeIf { it.isNotEmpty() }
        if (url == null) {
            imageView.setImageDrawable(null)
            setBackgroundColor(EMPTY_SLOT_COLOR)
            isUpdating = false
            onLoaded?.invoke(photo)
            return
        }
        background = null
        FPImageLoader.getInstance().displayImage(url, imageView, FPImageLoader.defaultOptions, object : FPImageLoadingListener {
            override fun onLoadingStarted(imageUri: String?, view: View?) {}
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FPFailReason?) {
                onLoaded?.invoke(photo)
            }
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                if (loadedImage != null) {
                    // Checks the photo shown against the one loaded and fills in a missing size.
                    ViewUpdateRunnable(this@UCDPhotoView, photo, loadedImage, 0).run()
                }
                onLoaded?.invoke(photo)
            }
            override fun onLoadingCancelled(imageUri: String?, view: View?) {}
        })
        isUpdating = false
    }

    /** The slot now shows another photo (another url or file) than [photo]. */
    fun hasPhotoChanged(photo: PhotoObject): Boolean {
        val current = photoObject ?: return true
        return current.id != photo.id || current.signedUrl != photo.signedUrl || current.file != photo.file
    }

    companion object {
        const val TOUCH_NONE = 0
        const val TOUCH_DRAGGED = 1
        private const val EMPTY_SLOT_COLOR = 0xFFE0E0E0.toInt()
    }
}
