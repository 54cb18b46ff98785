/*
 * Resizes StartActivity's videoLayout once a UrlLoadImageView finishes loading, scaling the image
 * to the root width. The loading-start callback does nothing.
 */
package com.alnoro.jallator.workflow.pages.home

import android.widget.RelativeLayout
import com.alnoro.jallator.workflow.pages.home.combine.UrlLoadImageView

class VideoLayoutResizeListener(private val activity: StartActivity) :
    UrlLoadImageView.OnLoadingEndListener {
    override fun onLoadingStart() {}
    override fun onLoadingEnd(imageWidth: Int, imageHeight: Int) {
        // Example: a 1080-wide root showing a 1000x500 image gives 540. On a 2000-high root that
        // is below the 800 cap (40%), so videoLayout gets 2000 - 540 = 1460.
        val layoutHeight = (activity.rootLayout.width * imageHeight).toFloat() / imageWidth
        val videoLayoutHeight = Math.min(layoutHeight, activity.rootLayout.height * 0.4f)
        val layoutParams = activity.videoLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = (activity.rootLayout.height - videoLayoutHeight).toInt()
        activity.videoLayout.layoutParams = layoutParams
    }
}
