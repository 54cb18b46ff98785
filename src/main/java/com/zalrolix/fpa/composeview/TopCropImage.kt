package com.zalrolix.fpa.composeview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The picture at [url] filling the given bounds; what does not fit is cut from the bottom and the
 * sides, so its top always shows. A null url shows nothing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TopCropImage(url: String?, modifier: Modifier = Modifier) {
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.Crop,
    )
}
