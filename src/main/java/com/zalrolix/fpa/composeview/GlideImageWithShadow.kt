/*
 * Loads an image through Glide inside a padded, centered Box and draws it with a shadow that fits
 * the image itself. A listener on the request reads the loaded drawable's size and writes its
 * width-to-height ratio into remembered state. That update recomposes the image with the new
 * aspect ratio in place of the starting square.
 */
package com.zalrolix.fpa.composeview

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GlideImageWithShadow(model: Any?, modifier: Modifier = Modifier) {
    // Starts at 1, so the image slot stays square until a resource is ready.
    val ratio = remember { mutableFloatStateOf(1f) }
    Box(modifier = modifier
        .fillMaxSize()
        .padding(6.dp), contentAlignment = Alignment.Center) {
        GlideImage(model = model, contentDescription = null, modifier = Modifier
            .aspectRatio(ratio.floatValue)
            .shadow(3.dp), requestBuilderTransform = { builder ->
            // Adopt the aspect ratio of the loaded image
            builder.listener(object : RequestListener<Drawable> {
                // Returning false leaves failure handling to Glide, and the ratio keeps its last
                // value.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Skips zero or negative intrinsic sizes, which would give a zero, infinite or
                    // negative ratio; a 400 by 300 image yields about 1.33.
                    if (resource.intrinsicWidth > 0 && resource.intrinsicHeight > 0) {
                        ratio.floatValue = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
                    }
                    // Returning false lets Glide still deliver the drawable to the target as
                    // usual.
                    return false
                }
            })
        })
    }
}
