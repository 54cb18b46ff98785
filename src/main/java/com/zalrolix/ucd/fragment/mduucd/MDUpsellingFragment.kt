package com.zalrolix.ucd.fragment.mduucd

import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperPreview
import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperType
import com.pelvobex.lib.network.responses.product.B2BUucdShopProductResponse

/**
 * The wrapping paper preview of the upsell page: design [designId] of [product] shown in a square
 * wrapping-paper preview as wide as the page, its image (the design's imageURL) loaded into it.
 * With no such design, or a design without an image, the preview stays empty.
 */
@Composable
fun WrappingPaperPreviewContent(designId: String, product: B2BUucdShopProductResponse) {
    // The preview's loads run in this composition's scope, so they stop when it leaves.
    val scope = rememberCoroutineScope()
    val imageUrl = product.designs?.firstOrNull { it?.id == designId }?.imageURL
    AndroidView(
        factory = { context ->
            WrappingPaperPreview(context, WrappingPaperType.SelectSize, scope).apply {
                addView(
                    ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER },
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
                )
            }
        },
        modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        update = { preview ->
            val image = preview.getChildAt(0) as ImageView
            if (imageUrl.isNullOrEmpty()) {
                image.setImageDrawable(null)
            } else {
                Glide.with(image).load(imageUrl).into(image)
            }
        },
    )
}
