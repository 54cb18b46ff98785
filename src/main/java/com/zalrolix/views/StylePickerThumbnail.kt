/*
 * Composable that loads a style item's thumbnail through Glide, fills the available width and
 * crops the image to fit. Its Boolean argument is ignored, so the thumbnail draws the same for
 * either value.
 */
package com.zalrolix.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.screens.mydeals.upsell.base.model.MenuStyleItem

@OptIn(ExperimentalGlideComposeApi::class)
val StylePickerThumbnail: @Composable (MenuStyleItem, Boolean) -> Unit = { item, _ ->
    GlideImage(
        model = item.thumbnail,
        contentDescription = "",
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Crop
    )
}
