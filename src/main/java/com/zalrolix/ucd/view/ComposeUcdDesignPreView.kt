package com.zalrolix.ucd.view

import android.graphics.Matrix
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.utils.hasAddPhoto

/**
 * The design's first page drawn in a [width] x [height] box: its background colour, its photo
 * slots (the photo, or a light grey area while empty) and its texts, scaled from the template's
 * units to the box. A tap on a slot goes to [onPhotoClick] with whether the slot holds a photo; a
 * tap on a text goes to [onTextClick]; taps are taken only while [interactive]. Empty slots show
 * their grey area only while [editable] (they are left blank in a read-only preview). [showBorder]
 * outlines the page and [showShadow] lifts it with a shadow; [matrix], when given, scales and moves
 * the drawn page (its scale and translation, in px).
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
@JvmName("ComposeUcdDesignPreView_6blBNOA")
fun ComposeUcdDesignPreView(
    ucdFullData: UCDFullData,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    editable: Boolean = true,
    showBorder: Boolean = false,
    showShadow: Boolean = false,
    interactive: Boolean = true,
    onPhotoClick: (PhotoObject, Boolean) -> Unit = { _, _ -> },
    onTextClick: (TextObject) -> Unit = {},
    matrix: Matrix? = null,
) {
    val page = ucdFullData.ucdTemplate?.subTemplates?.firstOrNull()
    val background = parseComposeColor(page?.backgroundColors?.split("|")?.firstOrNull { it.isNotBlank() }, Color.White)
    var pageModifier = modifier.size(width, height)
    if (showShadow) pageModifier = pageModifier.shadow(4.dp)
    if (showBorder) pageModifier = pageModifier.border(1.dp, BORDER_COLOR)
    if (matrix != null) {
        val values = FloatArray(9)
        matrix.getValues(values)
        pageModifier = pageModifier.graphicsLayer {
            transformOrigin = TransformOrigin(0f, 0f)
            scaleX = values[Matrix.MSCALE_X]
            scaleY = values[Matrix.MSCALE_Y]
            translationX = values[Matrix.MTRANS_X]
            translationY = values[Matrix.MTRANS_Y]
        }
    }
    Box(
        modifier = pageModifier
            .background(background)
            .clipToBounds()
    ) {
        val webW = page?.webW ?: 0.0
        if (page == null || webW <= 0.0) return@Box
        // Dp per template unit.
        val scale = width.value / webW
        val toDpScaled: (Double?) -> Dp = { ((it ?: 0.0) * scale).toFloat().dp }

        page.photoObjects.orEmpty().forEach { photo ->
            val url = photo.signedUrl?.takeIf { it.isNotEmpty() } ?: photo.file?.takeIf { it.isNotEmpty() }
            Box(
                modifier = Modifier
                    .offset(toDpScaled(photo.x), toDpScaled(photo.y))
                    .size(toDpScaled(photo.w), toDpScaled(photo.h))
                    .background(if (editable) EMPTY_SLOT_COLOR else Color.Transparent)
                    .clickable(enabled = interactive) { onPhotoClick(photo, photo.hasAddPhoto()) }
            ) {
                if (url != null) {
                    GlideImage(
                        model = url,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }

        page.textObjects.orEmpty().forEach { text ->
            val boxHeight = toDpScaled(text.h)
            val lines = if ((text.isMultiple ?: 0) == 1) text.text.orEmpty().lines().size.coerceAtLeast(1) else 1
            val fontSize = with(LocalDensity.current) { (boxHeight * 0.7f / lines).toSp() }
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .offset(toDpScaled(text.x), toDpScaled(text.y))
                    .size(toDpScaled(text.w), boxHeight)
                    .clickable(enabled = interactive) { onTextClick(text) }
            ) {
                Text(
                    text = text.text.orEmpty(),
                    color = parseComposeColor(text.color, Color.Black),
                    fontSize = fontSize,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/** The width / height of the design's first page; null without a page size. */
fun UCDFullData.getUcdPreviewSizeRatio(): Float? {
    val page = ucdTemplate?.subTemplates?.firstOrNull() ?: return null
    val w = page.webW ?: return null
    val h = page.webH ?: return null
    if (w <= 0.0 || h <= 0.0) return null
    return (w / h).toFloat()
}

private val EMPTY_SLOT_COLOR = Color(0xFFE0E0E0)

private val BORDER_COLOR = Color(0xFFD6D6D6)

private fun parseComposeColor(hex: String?, fallback: Color): Color {
    val digits = hex?.trim()?.removePrefix("#")?.takeIf { it.isNotEmpty() } ?: return fallback
    return try {
        Color(android.graphics.Color.parseColor("#$digits"))
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
