package com.zalrolix.ucd.utils

import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns [fullData]'s design to the other orientation: every page's canvas gets its width and
 * height swapped. With [isShowFullOrientationAdjustments] the photo and text slots are moved and
 * resized in the same proportion, so the design fills the turned canvas; without it they keep
 * their place. Answers null when the design has no page with a size to turn.
 */
suspend fun changeSize(fullData: UCDFullData, isShowFullOrientationAdjustments: Boolean): UCDFullData? = withContext(Dispatchers.Default) {
    val template = fullData.ucdTemplate ?: return@withContext null
    val pages = template.subTemplates.orEmpty()
    if (pages.none { it.webW != null && it.webH != null }) return@withContext null
    val turned = pages.map { turnPage(it, isShowFullOrientationAdjustments) }
    fullData.copy(ucdTemplate = template.copy(subTemplates = turned))
}

/** [page] with its canvas turned; its slots scaled to the new canvas when [adjustObjects]. */
private fun turnPage(page: UCDSubTemplate, adjustObjects: Boolean): UCDSubTemplate {
    val w = page.webW ?: return page
    val h = page.webH ?: return page
    if (!adjustObjects || w <= 0.0 || h <= 0.0) return page.copy(webW = h, webH = w)
    // The new canvas is h wide and w high.
    val sx = h / w
    val sy = w / h
    return page.copy(
        webW = h,
        webH = w,
        photoObjects = page.photoObjects?.map { scalePhoto(it, sx, sy) },
        textObjects = page.textObjects?.map { scaleText(it, sx, sy) },
    )
}

private fun scalePhoto(photo: PhotoObject, sx: Double, sy: Double): PhotoObject =
    photo.copy(x = photo.x?.times(sx), y = photo.y?.times(sy), w = photo.w?.times(sx), h = photo.h?.times(sy))

private fun scaleText(text: TextObject, sx: Double, sy: Double): TextObject =
    text.copy(x = text.x?.times(sx), y = text.y?.times(sy), w = text.w?.times(sx), h = text.h?.times(sy))
