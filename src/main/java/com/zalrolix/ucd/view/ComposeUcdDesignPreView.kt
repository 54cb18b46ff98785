package com.zalrolix.ucd.view

import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Color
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
 * tap on a text goes to [onTextClick].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ComposeUcdDesignPreView(
    ucdFullData: UCDFullData,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    onPhotoClick: (PhotoObject, Boolean) -> Unit = { _, _ -> },
    onTextClick: (TextObject) -> Unit = {},
) {
    val page = ucdFullData.ucdTemplate?.subTemplates?.firstOrNull()
    val background = parseComposeColor(page?.backgroundColors?.split("|")?.firstOrNull { it.isNotBlank() }, Color.White)
    Box(
        modifier = modifier
            .size(width, height)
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
                    .background(EMPTY_SLOT_COLOR)
                    .clickable { onPhotoClick(photo, photo.hasAddPhoto()) }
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
                    .clickable { onTextClick(text) }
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

private fun parseComposeColor(hex: String?, fallback: Color): Color {
    val digits = hex?.trim()?.removePrefix("#")?.takeIf { it.isNotEmpty() } ?: return fallback
    return try {
        Color(android.graphics.Color.parseColor("#$digits"))
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
