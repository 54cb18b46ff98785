package com.zalrolix.fpa.composeview.aiposter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * The pinch and drag gestures of the zoomable image: a pinch scales [zoomScale] (between 1 and 5
 * times), a drag moves [panOffset], but only as far as the scaled image ([viewportSize]) overhangs
 * [containerSize] on each side. The first gesture hides the hint. [offsetX] and [offsetY] follow
 * the pan so that the reset can animate it back from where it is.
 */
internal class ZoomableImagePointerHandler(
    private val coroutineScope: CoroutineScope,
    private val showHint: MutableState<Boolean>,
    private val zoomScale: MutableFloatState,
    private val containerSize: MutableState<IntSize>,
    private val panOffset: MutableState<Offset>,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val offsetY: Animatable<Float, AnimationVector1D>,
    private val viewportSize: MutableState<IntSize>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures { _, pan, zoom, _ ->
            showHint.value = false
            val scale = (zoomScale.floatValue * zoom).coerceIn(MIN_SCALE, MAX_SCALE)
            zoomScale.floatValue = scale
            val maxX = max(0f, (viewportSize.value.width * scale - containerSize.value.width) / 2f)
            val maxY = max(0f, (viewportSize.value.height * scale - containerSize.value.height) / 2f)
            val target = Offset(
                (panOffset.value.x + pan.x).coerceIn(-maxX, maxX),
                (panOffset.value.y + pan.y).coerceIn(-maxY, maxY)
            )
            panOffset.value = target
            coroutineScope.launch {
                offsetX.snapTo(target.x)
                offsetY.snapTo(target.y)
            }
        }
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 5f
    }
}
