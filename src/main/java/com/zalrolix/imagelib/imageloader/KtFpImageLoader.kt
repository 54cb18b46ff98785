package com.zalrolix.imagelib.imageloader

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Shows the image of [url] in [imageView] with the loader's default options.
 */
fun display(imageView: ImageView, url: String?) {
    FPImageLoader.getInstance().displayImage(url, imageView, FPImageLoader.defaultOptions, null)
}

/**
 * Shows [bitmap] in [imageView] at the view's full width, with the height that keeps the bitmap's
 * proportions, then runs [afterLayout] once the view has its new size.
 */
fun layoutFitWidth(imageView: ImageView, bitmap: Bitmap, afterLayout: Runnable?) {
    imageView.setImageBitmap(bitmap)
    imageView.post {
        val width = imageView.width
        if (width > 0 && bitmap.width > 0) {
            val lp = imageView.layoutParams
            if (lp != null) {
                lp.height = width * bitmap.height / bitmap.width
                imageView.layoutParams = lp
            }
        }
        afterLayout?.let { imageView.post(it) }
    }
}
