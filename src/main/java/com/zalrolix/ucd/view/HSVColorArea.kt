/*
 * Saturation/value square of the custom colour picker. Saturation grows from left to right and
 * value from bottom to top, over the current hue. A tap or drag reports the saturation and value
 * under the finger, clamped to 0..1; the hue is left to the caller.
 */
package com.zalrolix.ucd.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

@Composable
fun HSVColorArea(
    modifier: Modifier = Modifier,
    color: HSVColor,
    onColorChange: (saturation: Float, value: Float) -> Unit
) {
    val onChange = rememberUpdatedState(onColorChange)
    fun report(position: Offset, size: IntSize) {
        if (size.width <= 0 || size.height <= 0) return
        val saturation = (position.x / size.width).coerceIn(0f, 1f)
        val value = (1f - position.y / size.height).coerceIn(0f, 1f)
        onChange.value(saturation, value)
    }
    Canvas(
        modifier = modifier
            .pointerInput(Unit) {
                detectTapGestures { offset -> report(offset, size) }
            }
            .pointerInput(Unit) {
                detectDragGestures { change, _ ->
                    change.consume()
                    report(change.position, size)
                }
            }
    ) {
        val hueColor = Color.hsv(color.hue.coerceIn(0f, 360f), 1f, 1f)
        val corner = CornerRadius(8.dp.toPx(), 8.dp.toPx())
        drawRoundRect(brush = Brush.horizontalGradient(listOf(Color.White, hueColor)), cornerRadius = corner)
        drawRoundRect(brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black)), cornerRadius = corner)
        val center = Offset(
            color.saturation.coerceIn(0f, 1f) * size.width,
            (1f - color.value.coerceIn(0f, 1f)) * size.height
        )
        val radius = 8.dp.toPx()
        drawCircle(color = Color.White, radius = radius, center = center, style = Stroke(width = 2.dp.toPx()))
    }
}
