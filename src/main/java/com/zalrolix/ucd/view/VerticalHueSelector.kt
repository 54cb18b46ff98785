/*
 * Vertical hue bar of the custom colour picker: the colour wheel's hues from 0 at the bottom to
 * 360 at the top, with a ring marking the current hue. A tap or drag reports the hue under the
 * finger, clamped to 0..360.
 */
package com.zalrolix.ucd.view

import androidx.compose.animation.core.CanvasDrawLambda
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun VerticalHueSelector(
    modifier: Modifier = Modifier,
    hue: Float,
    onHueChange: (Float) -> Unit
) {
    val onChange = rememberUpdatedState(onHueChange)
    // Hues listed from the top (360) to the bottom (0) of the bar.
    val brush = remember {
        Brush.verticalGradient((0..6).map { Color.hsv(360f - it * 60f, 1f, 1f) })
    }
    fun report(y: Float, height: Int) {
        if (height <= 0) return
        onChange.value(((1f - y / height) * 360f).coerceIn(0f, 360f))
    }
    Canvas(
        modifier = modifier
            .pointerInput(Unit) {
                detectTapGestures { offset -> report(offset.y, size.height) }
            }
            .pointerInput(Unit) {
                detectDragGestures { change, _ ->
                    change.consume()
                    report(change.position.y, size.height)
                }
            }
    ) {
        CanvasDrawLambda(brush, hue.coerceIn(0f, 360f), 2).invoke(this)
    }
}

/** Draws the hue marker, a white ring centred across the bar at [positionY]. */
fun drawSelector(drawScope: DrawScope, positionY: Float) {
    with(drawScope) {
        val radius = size.width / 2f
        val y = positionY.coerceIn(radius, (size.height - radius).coerceAtLeast(radius))
        drawCircle(
            color = Color.White,
            radius = radius,
            center = Offset(size.width / 2f, y),
            style = Stroke(width = radius / 3f)
        )
    }
}
