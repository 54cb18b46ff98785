package com.zalrolix.gallerylib.bestphoto

import android.content.Context
import android.util.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.gallerylib.bestphoto.database.PhotoScoreCacheService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull

class PhotoSelectionService(
    private val context: Context,
    private val scoreCache: PhotoScoreCacheService = PhotoScoreCacheService(context)
) {
    /** Tells which photos show nearly the same picture; see assignSimilarityGroups. */
    val similarityDetector = SimilarityDetector(context)

    companion object {
        private const val TAG = "PhotoSelectionService"

        /**
         * Always 0.0f, whatever algorithm is passed.
         */
        fun getMinimumScoreThreshold(algorithm: String? = null): Float = 0.0f
    }

    /**
     * Analyze photos in batches with optional timeout
     * @param timeoutMs Timeout in milliseconds. If null, no timeout is applied.
     * @param batchDelayMs Delay in milliseconds between each batch. Default is 30ms.
     */
    suspend fun analyzePhotosInBatches(
        photos: List<BestPhotoItem>,
        timeoutMs: Long? = null,
        batchDelayMs: Long = 30,
        onProgress: ((progress: Int, bestCandidate: BestPhotoItem?) -> Unit)? = null,
        uiqaAnalyzer: UIQAImageQualityAnalyzer
    ): ArrayList<BestPhotoItem> = coroutineScope {
        val results = ArrayList<BestPhotoItem>(photos.size)
        // Split into batches of 5
        val batches = photos.chunked(5)

        if (timeoutMs == null) {
            // No timeout
            runBatches(batches, this, results, batchDelayMs, onProgress, uiqaAnalyzer)
        } else {
            // Apply timeout; analysis still runs in the outer scope
            val didComplete = withTimeoutOrNull(timeoutMs) {
                // The async analyses are children of the outer coroutineScope, not of the timeout
                // block. On timeout, the function still waits for analyses already started, but
                // that batch is never added to results.
                runBatches(batches, this@coroutineScope, results, batchDelayMs, onProgress, uiqaAnalyzer)
            }

            // Null means the timeout hit, and results then holds only whole finished batches.
            if (didComplete == null) {
                Log.d(TAG, "analyzePhotosInBatches timed out after ${timeoutMs}ms, returning ${results.size} analyzed photos out of ${photos.size}")
            }
        }

        results
    }

    private suspend fun runBatches(
        batches: List<List<BestPhotoItem>>,
        scope: CoroutineScope,
        results: ArrayList<BestPhotoItem>,
        batchDelayMs: Long,
        onProgress: ((progress: Int, bestCandidate: BestPhotoItem?) -> Unit)? = null,
        analyzer: UIQAImageQualityAnalyzer
    ) {
        batches.forEachIndexed { index, batch ->
            scope.ensureActive()
            // At most 5 analyses run at once, and batches run one after another.
            val deferredResults = batch.map { photo ->
                scope.async {
                    analyzePhoto(photo, analyzer)
                }
            }
            // awaitAll keeps batch order, so results follow input order.
            val batchResults = deferredResults.awaitAll()
            results.addAll(batchResults)
            // Configurable delay between batches
            if (batchDelayMs > 0) {
                delay(batchDelayMs)
            }
            Log.d(TAG, "analyzePhotosInBatches batchDelayMs = $batchDelayMs")
            
            // Report progress after each batch
            val progress = ((index + 1) * 100) / batches.size
            // Find the best candidate in this batch only: first one with score >= minimum score threshold
            val bestCandidate = batchResults.firstOrNull { photo -> photo.score >= getMinimumScoreThreshold() } 
            // Progress uses integer division, so 12 photos in 3 batches report 33, 66, then 100.
            // An empty list never reports, and bestCandidate is null when no photo in the batch
            // passes.
            onProgress?.invoke(progress, bestCandidate)
        }
    }

    /** Gives similar photos a shared groupId (see assignSimilarityGroupsBlock). */
    suspend fun assignSimilarityGroups(
        photos: List<BestPhotoItem>,
        progressCallback: ((BestPhotoProgress) -> Unit)?,
        batchDelayMs: Long,
    ) = assignSimilarityGroupsBlock(this, photos, progressCallback, batchDelayMs)

    /** Extracts the photo's embedding (see the top-level embedPhoto). */
    suspend fun embedPhoto(item: BestPhotoItem) = com.zalrolix.gallerylib.bestphoto.embedPhoto(this, item)

    /**
     * Keeps every photo without a group and, of each similarity group, the photo with the highest
     * score (the first of them on a tie); the order of the photos is kept.
     */
    fun selectBestPhotoFromEachGroup(photos: List<BestPhotoItem>): List<BestPhotoItem> {
        val bestOfGroup = photos.filter { it.groupId != null }
            .groupBy { it.groupId }
            .mapValues { (_, group) -> group.maxByOrNull { it.score } }
        return photos.filter { it.groupId == null || bestOfGroup[it.groupId] === it }
    }

    private suspend fun analyzePhoto(
        photo: BestPhotoItem,
        analyzer: ImageQualityAnalyzer
    ): BestPhotoItem {
        try {
        
            val moduleName = analyzer.getAlgorithm()
            // A positive score returns the photo unchanged, skipping cache and analyzer.
            if (photo.score > 0) {
                Log.d(TAG, "already has memory cache id = ${photo.id} score = ${photo.score} path = ${photo.uri}")
                return photo
            }
            // Check cache first
            val cachedScore = scoreCache.getCachedScore(photo.uri, photo.modifiedTime, moduleName)
            if (cachedScore != null) {
                photo.score = cachedScore
                return photo
            }
            
            // Analyze if not cached
            val score = analyzer.analyzeImage(photo)

            // This runs before the cache write, which reads the value back through photo.score.
            photo.score = score
            scoreCache.cacheScore(
                photo.uri,
                photo.score,
                photo.modifiedTime,
                moduleName
            )
            return photo
        } catch (e: Exception) {
            LoggerUtil.logException(TAG, e)
            // The photo keeps its unanalyzed score, which is never written to scoreCache.
            return photo
        }
    }
}
