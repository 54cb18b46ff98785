package com.zalrolix.fpa.composeview.aiposter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.photoart.R

/**
 * The AI poster's loading ring at [progress] (0 to 1), [size] wide with a [strokeWidth] ring, the
 * percentage in its middle.
 */
@Composable
fun AIPosterLoading(
    progress: Float,
    modifier: Modifier = Modifier,
    size: Dp = 80.dp,
    strokeWidth: Dp = 6.dp,
) {
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            progress = { progress.coerceIn(0f, 1f) },
            modifier = Modifier.size(size),
            color = colorResource(R.color.primary_color),
            strokeWidth = strokeWidth,
        )
        Text(text = "${(progress.coerceIn(0f, 1f) * 100).toInt()}%", fontSize = 14.sp)
    }
}

/**
 * A loading ring whose progress is estimated: while [showSpinner] is on it creeps up to
 * [holdProgress] over [durationMs]; once it is turned off the ring fills up quickly and
 * [onFinished] runs.
 */
@Composable
fun SmartAIPosterLoading(
    showSpinner: Boolean,
    modifier: Modifier = Modifier,
    durationMs: Int = 20000,
    size: Dp = 80.dp,
    strokeWidth: Dp = 6.dp,
    holdProgress: Float = 0.95f,
    onFinished: () -> Unit = {},
) {
    val progress = remember { Animatable(0f) }
    val finished = rememberUpdatedState(onFinished)
    LaunchedEffect(showSpinner) {
        if (showSpinner) {
            progress.snapTo(0f)
            progress.animateTo(holdProgress, tween(durationMillis = durationMs, easing = LinearEasing))
        } else if (progress.value > 0f) {
            progress.animateTo(1f, tween(durationMillis = FINISH_MS, easing = LinearEasing))
            finished.value()
        }
    }
    AIPosterLoading(progress.value, modifier, size, strokeWidth)
}

private const val FINISH_MS = 500

/** AIPosterLoading with its sizes given in dp as plain numbers (the form Java callers can name). */
@Composable
fun AIPosterLoadingInDp(progress: Float, modifier: Modifier, sizeDp: Float, strokeWidthDp: Float) {
    AIPosterLoading(progress, modifier, sizeDp.dp, strokeWidthDp.dp)
}

/** SmartAIPosterLoading with its sizes given in dp as plain numbers (the form Java callers can name). */
@Composable
fun SmartAIPosterLoadingInDp(
    showSpinner: Boolean,
    modifier: Modifier,
    durationMs: Int,
    sizeDp: Float,
    strokeWidthDp: Float,
    holdProgress: Float,
    onFinished: () -> Unit,
) {
    SmartAIPosterLoading(showSpinner, modifier, durationMs, sizeDp.dp, strokeWidthDp.dp, holdProgress, onFinished)
}

/** The zoom-in icon of the AI poster's zoom button: 20dp times [scale], dark grey. */
@Composable
fun AIZoomIcon(scale: Float) {
    Icon(
        painter = painterResource(R.drawable.ic_ai_zoom_in),
        contentDescription = "Zoom",
        modifier = Modifier.size(20.dp * scale),
        tint = Color.DarkGray
    )
}
