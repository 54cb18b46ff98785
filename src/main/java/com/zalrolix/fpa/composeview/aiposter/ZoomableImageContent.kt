/*
 * Shows a full-screen zoomable image with a reset button and an optional hint row, all driven by
 * state that the caller owns. The container and the image each write their measured size into that
 * state. The image's graphics layer draws it scaled by zoomScale and shifted by panOffset. A
 * ZoomableImagePointerHandler and a ResetZoomAction are built from the same state objects, so
 * gesture handling, reset and drawing all read and write one shared set of values. Each layer
 * redraw or recomposition shows their latest writes.
 */
package com.zalrolix.fpa.composeview.aiposter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.IconButton
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.photoart.R
import kotlinx.coroutines.CoroutineScope

/**
 * buttonScale multiplies every dp and sp size below, so a buttonScale of 1.5 gives a 54dp button
 * with a 30dp zoom icon, 60dp top padding and an 18sp to 27sp hint font range.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun ZoomableImageContent(
    containerSize: MutableState<IntSize>,
    coroutineScope: CoroutineScope,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    imageUrl: String,
    onDismiss: () -> Unit,
    buttonScale: Float,
    viewportSize: MutableState<IntSize>,
    zoomScale: MutableFloatState,
    panOffset: MutableState<Offset>,
    showHint: MutableState<Boolean>
) {
    // The container size is written again after every size change, so the pointer handler that
    // receives containerSize sees the current bounds.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .onSizeChanged { containerSize.value = it }
    ) {
        GlideImage(
            model = imageUrl,
            contentDescription = "Zoomable Image",
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .onSizeChanged { viewportSize.value = it }
                .graphicsLayer {
                    // Scaling is the same on both axes, so a zoomScale of 2 doubles width and
                    // height together. Reading the states inside the layer lambda lets zoom and
                    // pan changes redraw the image without recomposing this function.
                    scaleX = zoomScale.floatValue
                    scaleY = zoomScale.floatValue
                    // Translation is in pixels: a panOffset of (100, -50) moves the drawn image
                    // 100px right and 50px up.
                    translationX = panOffset.value.x
                    translationY = panOffset.value.y
                }
                .pointerInput(Unit, remember(coroutineScope, offsetX, offsetY) {
                    ZoomableImagePointerHandler(
                        coroutineScope = coroutineScope,
                        showHint = showHint,
                        zoomScale = zoomScale,
                        containerSize = containerSize,
                        panOffset = panOffset,
                        offsetX = offsetX,
                        offsetY = offsetY,
                        viewportSize = viewportSize
                    )
                }),
            contentScale = ContentScale.Fit
        )

        // Only the scope, the animatables and onDismiss are remember keys; the three state holders
        // are captured as they are at creation.
        val resetZoomAction = remember(coroutineScope, offsetX, offsetY, onDismiss) {
            ResetZoomAction(
                onDismiss = onDismiss,
                coroutineScope = coroutineScope,
                offsetX = offsetX,
                offsetY = offsetY,
                zoomScale = zoomScale,
                panOffset = panOffset,
                showHint = showHint
            )
        }

        // ResetZoomAction implements () -> Unit, so it is passed straight to onClick with no
        // wrapping lambda.
        IconButton(
            onClick = resetZoomAction,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = (40 * buttonScale).dp, end = (20 * buttonScale).dp)
                .background(color = Color.Black.copy(0.06f), shape = CircleShape)
                .size((36 * buttonScale).dp)
        ) {
            AIZoomIcon(buttonScale)
        }

        // showHint is a MutableState read during composition, so setting it to false removes the
        // hint row on the next recomposition.
        if (showHint.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.66f)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = (30 * buttonScale).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row spans 66% of the width. With weight 1f, the text gets whatever the 4dp
                // spacer and the 80dp image leave, and it steps its font size down, no lower than
                // 6sp times buttonScale, to fit two lines.
                BasicText(
                    text = stringResource(R.string.ai_zoom_hint),
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = FPAThemeConst.colors.hintText,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center
                    ),
                    maxLines = 2,
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.sp * buttonScale,
                        maxFontSize = 18.sp * buttonScale
                    )
                )

                Spacer(modifier = Modifier.width((4 * buttonScale).dp))

                Image(
                    painter = painterResource(id = R.drawable.ic_ai_zoom_finger),
                    contentDescription = "",
                    modifier = Modifier
                        .width((80 * buttonScale).dp),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}
