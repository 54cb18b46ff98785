package com.zalrolix.views.composeview

import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor

/**
 * Crops like [ContentScale.Crop] (the image fills the bounds, keeping its aspect ratio), with
 * [alignment] keeping the image's top edge in view instead of its centre.
 */
object TopAlignedCropContentScale : ContentScale {
    val alignment: Alignment = Alignment.TopCenter

    override fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor =
        ContentScale.Crop.computeScaleFactor(srcSize, dstSize)
}
