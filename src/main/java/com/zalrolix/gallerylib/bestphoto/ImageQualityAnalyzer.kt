package com.zalrolix.gallerylib.bestphoto

/**
 * Gives a photo a quality score; higher is better. The algorithm's name keys the stored scores.
 */
interface ImageQualityAnalyzer {
    fun getAlgorithm(): String

    suspend fun analyzeImage(photo: BestPhotoItem): Float
}
