/*
 * Saves the given URIs as an album's best photos through the dao and logs how many were saved; an
 * Exception is logged instead of thrown, so a failed write is not reported to the caller.
 */
package com.zalrolix.gallerylib.bestphoto.database

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil

/**
 * Cache best photos for an album
 */
internal suspend fun cacheBestPhotos(
    service: SmartAlbumBestPhotoCacheService,
    albumId: String,
    photoUris: ArrayList<String>
) {
    try {
        service.dao.saveBestPhotos(albumId, photoUris)
        Log.d("SmartAlbumBestPhotoCacheService", "Cached ${photoUris.size} best photos for album: $albumId")
    } catch (e: Exception) {
        LoggerUtil.logException("SmartAlbumBestPhotoCacheService", e)
    }
}
