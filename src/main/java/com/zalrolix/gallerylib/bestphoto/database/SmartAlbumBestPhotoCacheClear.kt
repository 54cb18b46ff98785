/*
 * Empties the whole best-photo cache through the service's dao; an Exception is logged and not
 * rethrown, so the caller gets no signal of failure.
 */
package com.zalrolix.gallerylib.bestphoto.database

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil

/**
 * Clear all cached best photos
 */
internal suspend fun clearAllCache(
    service: SmartAlbumBestPhotoCacheService
) {
    try {
        service.dao.clearAll()
        Log.d("SmartAlbumBestPhotoCacheService", "Cleared all best photo cache")
    } catch (e: Exception) {
        LoggerUtil.logException("SmartAlbumBestPhotoCacheService", e)
    }
}
