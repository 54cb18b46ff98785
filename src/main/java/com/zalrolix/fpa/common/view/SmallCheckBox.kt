/*
 * Draws a small check box on a Canvas. It converts the stroke width, the size and a fixed 3 dp
 * radius to pixels with the current density, then passes them to CheckBoxDrawLambda along with the
 * theme's primary color.
 */
package com.zalrolix.fpa.common.view

import androidx.compose.foundation.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Check-mark vertices as fractions of a 69-unit square, so 15 becomes about 0.217 and every point
 * falls between 0 and 1.
 */
val checkPoints = listOf(
    Offset(15f, 33f),
    Offset(28f, 45f),
    Offset(55f, 22f)
).map {
    it / 69f
}

@Composable
fun SmallCheckBox(
    checked: Boolean, modifier: Modifier,
    strokeWidth: Dp = 1.dp,
    size: Dp = 5.dp,
    color: Color = Color.White
) {
    val density = LocalDensity.current
    val strokeWidthPxValue = with(density) { strokeWidth.toPx() }
    val sizePxValue = with(density) {
        size.toPx()
    }
    val radiusValue = with(density) {
        3.dp.toPx()
    }
    val primaryColor = MaterialTheme.colorScheme.primary
    // Keyed on every input, so the draw lambda is rebuilt only when one of them changes.
    val drawCall = remember(checked, primaryColor, sizePxValue, radiusValue,color,strokeWidthPxValue) {
        CheckBoxDrawLambda(checked, primaryColor, sizePxValue, radiusValue,color,strokeWidthPxValue)
    }
    Canvas(modifier, drawCall)
}
