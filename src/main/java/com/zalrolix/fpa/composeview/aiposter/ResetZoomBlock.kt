package com.zalrolix.fpa.composeview.aiposter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * The zoom reset run by ResetZoomAction: the hint goes away, the pan ([offsetX], [offsetY], shown
 * through [panOffset]) and the scale ([zoomScale]) animate back to the unzoomed image together,
 * and [onFinished] runs once both are back.
 */
internal fun ResetZoomBlock(
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    onFinished: () -> Unit,
    zoomScale: MutableFloatState,
    panOffset: MutableState<Offset>,
    showHint: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    showHint.value = false
    val scale = Animatable(zoomScale.floatValue)
    listOf(
        launch { offsetX.animateTo(0f) { panOffset.value = Offset(value, panOffset.value.y) } },
        launch { offsetY.animateTo(0f) { panOffset.value = Offset(panOffset.value.x, value) } },
        launch { scale.animateTo(1f) { zoomScale.floatValue = value } },
    ).joinAll()
    onFinished()
}
