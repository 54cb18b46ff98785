package com.zalrolix.fpa.common.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

/**
 * Loads [model] with Glide into [modifier]'s area, showing a small spinner in the middle until the
 * image is there.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GlideImageWithLoading(
    model: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    GlideImage(
        model = model,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
        loading = placeholder {
            Box(contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        },
    )
}
