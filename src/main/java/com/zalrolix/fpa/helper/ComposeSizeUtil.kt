package com.zalrolix.fpa.helper

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Converts screen pixels to dp with the display density, outside of composition.
 */
object ComposeSizeUtil {

    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    /** Pixels to a plain dp number. */
    fun toDp(px: Int): Float = px / density

    fun toDp(px: Float): Dp = (px / density).dp

    fun pxToDp(px: Int): Dp = (px / density).dp

    /** A length in pixels (a width or a height) as dp. */
    fun sizeToDp(px: Number): Dp = (px.toFloat() / density).dp

    /** A position in pixels (an x or y offset) as dp. */
    fun positionToDp(px: Number): Dp = (px.toFloat() / density).dp

    @Composable
    fun dimension(id: Int): Dp = dimensionResource(id)
}
