/*
 * Extracts one photo's image embedding through the owner's similarity detector and stores it on
 * the item, logging any thrown exception instead of propagating it.
 */
package com.zalrolix.gallerylib.bestphoto

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil

internal suspend fun embedPhoto(
    owner: PhotoSelectionService,
    item: BestPhotoItem,
) {
    try {
        val embedding = owner.similarityDetector.extractImageEmbedding(item)
        // Assigned only after extraction succeeds, so a failure leaves the item's previous
        // embedding in place.
        item.embedding = embedding
    } catch (e: Exception) {
        LoggerUtil.logException("PhotoSelectionService", e)
    }
}
