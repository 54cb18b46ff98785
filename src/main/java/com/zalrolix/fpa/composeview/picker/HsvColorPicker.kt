package com.zalrolix.fpa.composeview.picker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/** The colour chosen in the HSV colour picker. */
class ColorPickerModel : ViewModel() {
    val color: MutableState<Color> = mutableStateOf(Color.White)
}

/**
 * The point of the HSV wheel of diameter [size] (pixels) that a touch at [offset] selects: the
 * touch itself inside the wheel, the nearest point of the rim outside it.
 */
fun toNewPoint(offset: Offset, size: Float): Offset {
    val radius = size / 2f
    val center = Offset(radius, radius)
    val delta = offset - center
    val distance = hypot(delta.x, delta.y)
    if (distance <= radius || distance == 0f) return offset
    return center + delta * (radius / distance)
}

/**
 * The colour at [point] of the HSV wheel of diameter [size] (pixels): the hue is the angle around
 * the centre (0 degrees to the right, counter-clockwise), the saturation the distance from the
 * centre relative to the radius; full brightness.
 */
fun positionToColor(point: Offset, size: Float): Color {
    val radius = size / 2f
    if (radius <= 0f) return Color.White
    val dx = point.x - radius
    val dy = radius - point.y
    val hue = ((Math.toDegrees(atan2(dy, dx).toDouble()) + 360.0) % 360.0).toFloat()
    val saturation = min(1f, hypot(dx, dy) / radius)
    return Color.hsv(hue, saturation, 1f)
}
