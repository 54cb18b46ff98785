/*
 * Wraps the zoom reset as a plain () -> Unit so it can be passed as a click handler. Each call
 * launches a ResetZoomBlock in the given scope, built from the shared animatables and the zoom,
 * pan and hint states, with onDismiss as its completion callback.
 */
package com.zalrolix.fpa.composeview.aiposter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResetZoomAction(
    private val onDismiss: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val offsetY: Animatable<Float, AnimationVector1D>,
    private val zoomScale: MutableFloatState,
    private val panOffset: MutableState<Offset>,
    private val showHint: MutableState<Boolean>
) : () -> Unit {

    // onDismiss is not called here; it is handed to the reset coroutine.
    override fun invoke() {
        // Every call launches its own coroutine, so repeated clicks start separate ResetZoomBlock
        // runs.
        coroutineScope.launch(
            block = ResetZoomBlock(
                offsetX = offsetX,
                offsetY = offsetY,
                onFinished = { onDismiss() },
                zoomScale = zoomScale,
                panOffset = panOffset,
                showHint = showHint
            )
        )
    }
}
