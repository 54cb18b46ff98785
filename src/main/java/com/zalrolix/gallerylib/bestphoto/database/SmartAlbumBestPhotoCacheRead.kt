/*
 * Returns an album's cached best-photo URIs, or null when the dao reports none stored or any
 * Exception occurs, so null covers both a cache miss and a failure.
 */
package com.zalrolix.gallerylib.bestphoto.database

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil

/**
 * Get cached best photo URIs for an album
 */
internal suspend fun getCachedBestPhotoUris(
    service: SmartAlbumBestPhotoCacheService,
    albumId: String
): List<String>? {
    return try {
        val dao = service.dao
        if (dao.hasBestPhotos(albumId)) {
            dao.getBestPhotoUris(albumId)
        } else {
            null
        }
    } catch (e: Exception) {
        LoggerUtil.logException("SmartAlbumBestPhotoCacheService", e)
        null
    }
}
