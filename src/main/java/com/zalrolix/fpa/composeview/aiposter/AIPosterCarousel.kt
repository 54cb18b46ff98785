package com.zalrolix.fpa.composeview.aiposter

import android.view.View
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.viewinterop.AndroidView
import com.zalrolix.fpa.viewmodel.AIPosterViewModel

/** The zoom the poster canvas is at: its scale and offset in pixels. */
data class AIPosterZoomState(val canvasScale: Float, val canvasOffsetX: Float, val canvasOffsetY: Float)

/**
 * The generated posters page of the AI poster designer: the poster canvas ([canvasDataView]),
 * rebuilt when [canvasKey] changes. Pinching it opens the zoom: [onScaleChanged] gets the canvas'
 * zoom (the view model's zoom level scaled by the pinch, and the pan).
 */
@Composable
fun AIPosterCarousel(
    viewModel: AIPosterViewModel,
    canvasDataView: View,
    canvasView: View?,
    canvasKey: Int,
    onScaleChanged: (AIPosterZoomState) -> Unit,
) {
    val onScale = rememberUpdatedState(onScaleChanged)
    key(canvasKey) {
        AndroidView(
            factory = { canvasDataView.checkRemove() },
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(viewModel) {
                    detectTransformGestures { _, pan, zoom, _ ->
                        if (zoom != 1f) {
                            onScale.value(
                                AIPosterZoomState(
                                    viewModel.zoomLevel.floatValue * zoom,
                                    viewModel.canvasOffsetX.floatValue + pan.x,
                                    viewModel.canvasOffsetY.floatValue + pan.y
                                )
                            )
                        }
                    }
                },
            update = { canvasView?.invalidate() }
        )
    }
}
