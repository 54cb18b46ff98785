package com.zalrolix.fpa.composeview.aiposter

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import com.alnoro.wrenda.commonlibrary.tools.device.ScreenUtil

/**
 * The full-screen zoom view of the image at [imageUrl]: it owns the zoom, pan, size and hint
 * states that ZoomableImageContent draws and its gestures change; its buttons are sized for the
 * screen (relative to the 375dp design width). [onDismiss] runs after the reset button has
 * animated the image back.
 */
@Composable
fun ZoomableImage(imageUrl: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val buttonScale = remember { ScreenUtil.getScreenScale(context) }
    val coroutineScope = rememberCoroutineScope()
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    val viewportSize = remember { mutableStateOf(IntSize.Zero) }
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    val zoomScale = remember { mutableFloatStateOf(1f) }
    val panOffset = remember { mutableStateOf(Offset.Zero) }
    val showHint = remember { mutableStateOf(true) }
    ZoomableImageContent(
        containerSize = containerSize,
        coroutineScope = coroutineScope,
        offsetX = offsetX,
        offsetY = offsetY,
        imageUrl = imageUrl,
        onDismiss = onDismiss,
        buttonScale = buttonScale,
        viewportSize = viewportSize,
        zoomScale = zoomScale,
        panOffset = panOffset,
        showHint = showHint
    )
}
