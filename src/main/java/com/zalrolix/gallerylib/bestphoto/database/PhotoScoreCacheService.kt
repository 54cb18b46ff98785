package com.zalrolix.gallerylib.bestphoto.database

import android.content.Context

/**
 * The stored photo scores, per photo uri, modified time and scoring algorithm, so a photo is
 * scored again only after it changed.
 */
class PhotoScoreCacheService(context: Context) {

    internal val dao: PhotoScoreDao = BestPhotoDatabase.getInstance(context).photoScoreDao()

    /** The stored score of the photo as last modified at [modifiedTime], or null. */
    suspend fun getCachedScore(uri: String, modifiedTime: Long, algorithm: String): Float? =
        dao.findScore(uri, modifiedTime, algorithm)?.score

    /** Stores the score, replacing the photo's earlier score of this algorithm. */
    suspend fun cacheScore(uri: String, score: Float, modifiedTime: Long, algorithm: String) {
        dao.insert(PhotoScoreEntity(uri, score, modifiedTime, algorithm))
    }
}
