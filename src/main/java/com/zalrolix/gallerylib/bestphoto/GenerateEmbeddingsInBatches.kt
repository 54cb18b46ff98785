package com.zalrolix.gallerylib.bestphoto

import android.util.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Generate embeddings for the not yet processed photos in batches, reporting progress up to 99
 */
internal suspend fun PhotoSelectionService.generateEmbeddingsInBatches(
    list: List<BestPhotoItem>,
    progressCallback: (Int)->Unit,
    batchDelayMs: Long,
) = coroutineScope {
    try {
        val unprocessedItems = list.filter { !it.hasEmbedding }
        if (unprocessedItems.isEmpty()) {
            // Nothing to embed, so progress jumps straight to 99.
            progressCallback(99)
            return@coroutineScope
        }

        // Process in batches of 10
        val batchSize = 10
        // Batches are awaited one after another, so at most 10 embedPhoto calls run at once.
        val batches = unprocessedItems.chunked(batchSize)

        batches.forEachIndexed { batchIndex, batchasd ->
            ensureActive() // Check for cancellation

            // Generate embeddings for all photos in this batch in parallel
            val deferredResults = batchasd.map { photoItem ->
                async {
                    embedPhoto(photoItem)
                }
            }

            // Wait for all photos in this batch to complete
            deferredResults.awaitAll()

            // Optional delay between batches
            if (batchDelayMs > 0) {
                delay(batchDelayMs)
            }
            Log.d("PhotoSelectionService", "generateEmbeddingsInBatches batchDelayMs = " + batchDelayMs)
            // Progress scales to 99, leaving 100 to the caller; with 3 batches it reports 33, 66,
            // 99, so the last batch always reports 99.
            progressCallback((batchIndex + 1) *99 / batches.size)
        }
    } catch (e: Exception) {
        LoggerUtil.logException("PhotoSelectionService", e)
    }
}
