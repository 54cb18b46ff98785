package com.zalrolix.gallerylib.bestphoto

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Process photos with similarity detection pipeline:
 * 1. Embed all photos + assign similarity groups
 * 2. Select the best photo from each similarity group
 * On failure the filtered photos are returned sorted by score.
 */
private suspend fun PhotoSelectionService.processPhotosWithSimilarityDetection(
    photos: List<BestPhotoItem>,
    progressCallback: (Int)->Unit,
    batchDelayMs: Long,
    filteredPhotos: ArrayList<BestPhotoItem>
): List<BestPhotoItem> = coroutineScope {
    try {
        // Stage 1: Embed all photos and assign similarity clusters
        assignSimilarityGroups(photos, { progressCallback(it.progress) }, batchDelayMs)
        // Skips selection if cancelled during stage 1.
        ensureActive()
        // Stage 2: Select best photo from each similarity group
        val result = selectBestPhotoFromEachGroup(filteredPhotos)
        // Same descending score order as the fallback, so callers get one ordering either way.
        return@coroutineScope result.sortedByDescending{ it.score }
    } catch (e: Exception) {
        LoggerUtil.logException("PhotoSelectionService", e)
    }
    // Reached only after an exception: returns the unselected filtered photos, highest score first.
    filteredPhotos.sortedByDescending { it.score }
}
