/*
 * Fills one carousel row's preview container when it runs on the container's message queue. It
 * first clears the container. It then builds a WrappingPaperPreview sized to the container when
 * the product has overlay info and the adapter's lifecycle scope is still alive. Otherwise it
 * loads a sample image with Glide, choosing the URL by device type. The holder and position are
 * the ones captured at bind time.
 */
package com.zalrolix.ucd.fragment.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperPreview
import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperType
import com.zalrolix.ucd.model.categorys.OverlayInfo
import com.zalrolix.ucd.model.categorys.ProductInfo
import com.zalrolix.ucd.utils.MDUcdUtil
import unnamed.ItemClickDispatcher

public class ProductPreviewRunnable(
    val container: RelativeLayout,
    val product: ProductInfo,
    val adapter: MDCarouselAdapter,
    val holder: QuickViewHolder,
    val position: Int,
) : Runnable {
    override fun run() {
        val scopeRef = adapter.lifecycleCoroutineScopeRef
        // Clearing first means the runnable that runs last decides the container's content, so
        // repeated binds do not stack views.
        container.removeAllViews()
        // If the scope has been collected, a product with an overlay also falls through to the
        // sample image.
        if (product.overlayInfo != null && scopeRef.get() != null) {
            // The weak reference is read again here. If it has cleared since the check, the method
            // returns and leaves the container empty.
            val scope = scopeRef.get() ?: return
            WrappingPaperPreview(
                container.context,
                WrappingPaperType.Carousel,
                scope
            ).apply {
                var overlayInfo: OverlayInfo? = product.overlayInfo
                overlayInfo?.let {
                    // These sizes are the measured sizes, because the runnable was posted after
                    // binding.
                    this.setupPreview(container.width, container.height, MDUcdUtil.previewConfig, it)
                }

                // Overlay taps are passed to ItemClickDispatcher with the bind-time holder and
                // position.
                setOnOverlayViewClicked(ItemClickDispatcher(adapter, holder, position, 2))
            }.also {
                container.addView(it)
            }
        } else {
            val imageView = ImageView(container.context).apply {
                this.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            // PAD_3x4 devices get ipadSampleImageUrl. Every other device type gets sampleImageUrl.
            val sampleImageUrl =
                if (DeviceUtil.getDeviceType(AppInfo.getApplication()) === DeviceUtil.DeviceType.PAD_3x4) {
                    product.ipadSampleImageUrl
                } else {
                    product.sampleImageUrl
                }


            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, and the
            // memory cache stays on.
            Glide.with(container.context)
                .load(sampleImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(imageView)
            container.addView(imageView)
        }
    }
}
