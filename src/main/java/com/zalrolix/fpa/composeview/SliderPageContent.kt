package com.zalrolix.fpa.composeview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.model.ShoppingCartUpselling

/**
 * One page of an upgrade's slider dialog: the picture of slide [page] of the upgrade's details,
 * full width and square. A page past the slides shows nothing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SliderPageContent(upsell: ShoppingCartUpselling, page: Int) {
    val slide = upsell.linkDetail?.slider?.getOrNull(page) ?: return
    GlideImage(
        model = slide.image,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxWidth().aspectRatio(1f)
    )
}
