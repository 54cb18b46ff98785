/*
 * Image-load listener that, once a bitmap arrives, shows it in the given ImageView and adds that
 * view to the container at a size derived from imageSize. Start, failure and cancel events are
 * ignored, and a null bitmap adds nothing.
 */
package com.alnoro.jallator.workflow.pages.home

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.zalrolix.imagelib.imageloader.FPFailReason
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener

class ImageSizedCallback(val imageSize: Int, val imageView: ImageView, val container: RelativeLayout) : FPImageLoadingListener {
    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FPFailReason?) {
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {

        loadedImage ?: return
        // Size the logo from the given size, keeping the bitmap's aspect ratio
        val logoHeight = (imageSize * 114 / 263.0f).toInt()
        val logoWidth = ((loadedImage.width * logoHeight).toFloat() / loadedImage.height).toInt()
        val logoLayout = RelativeLayout.LayoutParams(logoWidth, logoHeight)

        imageView.setImageBitmap(loadedImage)
        container.addView(imageView, logoLayout)
    }
}
