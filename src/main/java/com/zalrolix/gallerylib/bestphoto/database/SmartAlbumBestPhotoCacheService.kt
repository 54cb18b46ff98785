package com.zalrolix.gallerylib.bestphoto.database

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Keeps, per smart album, the uris of the best photos chosen for it, so a smart album opens
 * without scoring its photos again.
 */
class SmartAlbumBestPhotoCacheService(context: Context) {

    internal val dao = SmartAlbumBestPhotoDao(context.applicationContext ?: context)

    /** The cached best photo uris of an album, or null when none are cached or the read failed. */
    suspend fun getCachedBestPhotoUris(albumId: String): List<String>? =
        com.zalrolix.gallerylib.bestphoto.database.getCachedBestPhotoUris(this, albumId)

    suspend fun cacheBestPhotos(albumId: String, photoUris: ArrayList<String>) =
        com.zalrolix.gallerylib.bestphoto.database.cacheBestPhotos(this, albumId, photoUris)

    suspend fun clearAllCache() =
        com.zalrolix.gallerylib.bestphoto.database.clearAllCache(this)
}

/**
 * The best photo uris of each album, stored as a JSON array under the album id in the app's
 * shared preferences. Reads and writes run on the IO dispatcher.
 */
internal class SmartAlbumBestPhotoDao(private val context: Context) {

    private fun preferences(): SharedPreferences =
        context.getSharedPreferences("smart_album_best_photos", Context.MODE_PRIVATE)

    suspend fun hasBestPhotos(albumId: String): Boolean = withContext(Dispatchers.IO) {
        !getBestPhotoUrisNow(albumId).isNullOrEmpty()
    }

    suspend fun getBestPhotoUris(albumId: String): List<String>? = withContext(Dispatchers.IO) {
        getBestPhotoUrisNow(albumId)
    }

    suspend fun saveBestPhotos(albumId: String, photoUris: List<String>) = withContext(Dispatchers.IO) {
        val array = JSONArray()
        photoUris.forEach { array.put(it) }
        preferences().edit().putString(albumId, array.toString()).commit()
        Unit
    }

    suspend fun clearAll() = withContext(Dispatchers.IO) {
        preferences().edit().clear().commit()
        Unit
    }

    private fun getBestPhotoUrisNow(albumId: String): List<String>? {
        val raw = preferences().getString(albumId, null) ?: return null
        val array = JSONArray(raw)
        return List(array.length()) { array.getString(it) }
    }
}
