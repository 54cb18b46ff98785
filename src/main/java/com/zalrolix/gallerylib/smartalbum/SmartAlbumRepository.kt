package com.zalrolix.gallerylib.smartalbum

import android.content.ContentUris
import android.content.Context
import android.location.Geocoder
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.smartalbum.db.PhotoLocationCacheEntity
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/** Great-circle distance in km between two points (haversine). */
internal fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a.coerceIn(0.0, 1.0)))
}

/** Key of a photo without a city: its 0.1-degree grid cell (about 11 km). */
internal fun gridKey(lat: Double, lon: Double): String =
    "grid:${(lat * 10).roundToInt()}:${(lon * 10).roundToInt()}"

/**
 * Reads the location of device photos from their EXIF and the city from the Geocoder (when the
 * device has one). Results are kept per uri for the photo's modify time.
 */
class PhotoLocationReader(private val context: Context) {

    private val cache = ConcurrentHashMap<String, PhotoLocationCacheEntity>()
    private val cityCache = ConcurrentHashMap<String, String>()

    suspend fun extractPhotoLocations(photos: List<SmartAlbumPhoto>): List<SmartAlbumPhoto> =
        withContext(Dispatchers.IO) {
            photos.map { photo ->
                val cached = cache[photo.uri]?.takeIf { it.dateModified == photo.dateModified }
                val entry = cached ?: readLocation(photo).also { cache[photo.uri] = it }
                val lat = entry.latitude
                val lon = entry.longitude
                if (lat == null || lon == null) {
                    photo
                } else {
                    photo.copy(latitude = lat, longitude = lon, city = photo.city ?: cityOf(lat, lon))
                }
            }
        }

    private fun readLocation(photo: SmartAlbumPhoto): PhotoLocationCacheEntity {
        val latLong = try {
            context.contentResolver.openInputStream(Uri.parse(photo.uri))?.use { ExifInterface(it).latLong }
        } catch (e: Exception) {
            null
        }
        return PhotoLocationCacheEntity(photo.uri, photo.dateModified, latLong?.get(0), latLong?.get(1))
    }

    @Suppress("DEPRECATION")
    private fun cityOf(lat: Double, lon: Double): String? {
        val key = gridKey(lat, lon)
        cityCache[key]?.let { return it }
        if (!Geocoder.isPresent()) return null
        val city = try {
            Geocoder(context, Locale.getDefault()).getFromLocation(lat, lon, 1)?.firstOrNull()?.let {
                it.locality ?: it.subAdminArea ?: it.adminArea
            }
        } catch (e: Exception) {
            null
        }
        city?.let { cityCache[key] = it }
        return city
    }
}

/**
 * Finds home as the place most of the photos were taken: the city with the most photos (or, when no
 * city is known, the grid cell with the most), if it holds at least minShare of the located photos.
 * Home is the mean position of that place's photos.
 */
class HomeLocationDetector(private val minShare: Float = 0.2f, private val minPhotos: Int = 5) {

    fun detectHomeLocation(photos: List<SmartAlbumPhoto>): HomeLocationResult {
        val located = photos.filter { it.hasLocation() }
        if (located.size < minPhotos) return HomeLocationResult(null, false, "not_enough_photos")

        val byCity = located.filter { it.city != null }.groupBy { it.city!! }
        val method: String
        val best: Map.Entry<String, List<SmartAlbumPhoto>>? = if (byCity.isNotEmpty()) {
            method = "city"
            byCity.maxByOrNull { it.value.size }
        } else {
            method = "grid"
            located.groupBy { gridKey(it.latitude!!, it.longitude!!) }.maxByOrNull { it.value.size }
        }
        if (best == null || best.value.size < minPhotos || best.value.size < located.size * minShare) {
            return HomeLocationResult(null, false, method)
        }
        val home = HomeLocation(
            best.value.map { it.latitude!! }.average(),
            best.value.map { it.longitude!! }.average(),
            if (method == "city") best.key else best.value.firstNotNullOfOrNull { it.city },
        )
        return HomeLocationResult(home, true, method)
    }
}

/**
 * Joins albums of the same place whose days touch (at most one day apart), then sorts the albums
 * newest first.
 */
class SmartAlbumMerger(private val maxGapDays: Long = 1) {

    fun mergeAlbums(albums: List<SmartAlbum>, homeLocation: HomeLocation?): List<SmartAlbum> {
        val sorted = albums.sortedBy { it.startDate ?: LocalDate.MIN }
        val merged = mutableListOf<SmartAlbum>()
        for (album in sorted) {
            val last = merged.lastOrNull()
            val lastEnd = last?.endDate
            val start = album.startDate
            if (last != null && last.name == album.name && lastEnd != null && start != null &&
                !start.isAfter(lastEnd.plusDays(maxGapDays))
            ) {
                merged[merged.size - 1] = last.copy(
                    photoCount = last.photoCount + album.photoCount,
                    endDate = if (album.endDate != null && album.endDate.isAfter(lastEnd)) album.endDate else lastEnd,
                    hasLocation = last.hasLocation || album.hasLocation,
                    distanceFromHome = last.distanceFromHome ?: album.distanceFromHome,
                    isOpen = last.isOpen || album.isOpen,
                    isNature = last.isNature || album.isNature,
                    photos = last.photos + album.photos,
                )
            } else {
                merged.add(album)
            }
        }
        // The distances from home were set when each album was made, so home changes nothing here.
        return merged.reversed()
    }
}

/**
 * The smart-album engine: reads the device photos, cuts them into time groups, splits each group by
 * city and makes one album of each, merged and newest first (see createSmartAlbumsFlow).
 */
class SmartAlbumRepository(private val context: Context) {

    val photoFilter = PhotoFilter()
    val photoLocationReader = PhotoLocationReader(context)
    val homeLocationDetector = HomeLocationDetector()
    val smartAlbumMerger = SmartAlbumMerger()

    /** The device's photos from MediaStore, oldest first. */
    suspend fun loadPhotos(): ArrayList<SmartAlbumPhoto> = withContext(Dispatchers.IO) {
        val photos = ArrayList<SmartAlbumPhoto>()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        )
        context.contentResolver.query(collection, projection, null, null, "${MediaStore.Images.Media.DATE_TAKEN} ASC")?.use { c ->
            val idCol = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val takenCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
            val modifiedCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
            val mimeCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
            val bucketCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (c.moveToNext()) {
                photos.add(
                    SmartAlbumPhoto(
                        ContentUris.withAppendedId(collection, c.getLong(idCol)).toString(),
                        c.getLong(takenCol),
                        c.getLong(modifiedCol),
                        c.getString(mimeCol),
                        c.getString(bucketCol),
                    )
                )
            }
        }
        photos
    }

    /** The albums of the given photos, emitted batch by batch (see CreateSmartAlbumsFlowBlock). */
    fun createSmartAlbumsFlow(photos: ArrayList<SmartAlbumPhoto>): Flow<SmartAlbumResult> =
        flow(CreateSmartAlbumsFlowBlock(this, photos)).flowOn(Dispatchers.Default)

    /**
     * Cuts the photos (by time) into groups: a new group starts where two photos are more than
     * maxGapDays apart. Groups of fewer than minPhotos photos are dropped. Oldest group first.
     */
    fun createTimeBasedGroups(photos: List<SmartAlbumPhoto>, maxGapDays: Float, minPhotos: Int): List<List<SmartAlbumPhoto>> {
        val maxGapMillis = (maxGapDays * 24 * 60 * 60 * 1000).toLong()
        val groups = mutableListOf<List<SmartAlbumPhoto>>()
        var current = mutableListOf<SmartAlbumPhoto>()
        for (photo in photos.sortedBy { it.takenAtMillis() }) {
            val last = current.lastOrNull()
            if (last != null && photo.takenAtMillis() - last.takenAtMillis() > maxGapMillis) {
                if (current.size >= minPhotos) groups.add(current)
                current = mutableListOf()
            }
            current.add(photo)
        }
        if (current.size >= minPhotos) groups.add(current)
        return groups
    }

    /**
     * Splits a group by city (photos with a location but no known city by grid cell); photos with no
     * location are kept apart. Home and minPhotos do not change the split; they are used by
     * processCityGroups.
     */
    fun getCityGroups(group: List<SmartAlbumPhoto>, homeLocation: HomeLocation?, minPhotos: Int): CityGroupResult {
        val (located, unlocated) = group.partition { it.hasLocation() }
        val byCity = LinkedHashMap<String, MutableList<SmartAlbumPhoto>>()
        for (photo in located) {
            val key = photo.city ?: gridKey(photo.latitude!!, photo.longitude!!)
            byCity.getOrPut(key) { mutableListOf() }.add(photo)
        }
        return CityGroupResult(byCity, unlocated)
    }

    /**
     * Makes the album groups of a split: each city with at least minPhotos photos is one group; the
     * smaller cities join the biggest city of the split (a day trip belongs to the trip). Photos
     * without location make one group of their own if there are at least minPhotos of them.
     */
    fun processCityGroups(result: CityGroupResult, homeLocation: HomeLocation?, minPhotos: Int): List<CityGroup> {
        val groups = mutableListOf<CityGroup>()
        val (big, small) = result.cityGroups.entries.partition { it.value.size >= minPhotos }
        big.forEach { groups.add(CityGroup(cityName(it.key), it.value.sortedBy { p -> p.takenAtMillis() })) }
        val smallPhotos = small.flatMap { it.value }
        if (smallPhotos.isNotEmpty()) {
            val biggest = groups.indices.maxByOrNull { groups[it].photos.size }
            if (biggest != null) {
                val biggestGroup = groups[biggest]
                groups[biggest] = biggestGroup.copy(photos = (biggestGroup.photos + smallPhotos).sortedBy { it.takenAtMillis() })
            } else if (smallPhotos.size >= minPhotos) {
                val topCity = small.maxByOrNull { it.value.size }?.key
                groups.add(CityGroup(topCity?.let(::cityName), smallPhotos.sortedBy { it.takenAtMillis() }))
            }
        }
        if (result.photosWithoutLocation.size >= minPhotos) {
            groups.add(CityGroup(null, result.photosWithoutLocation.sortedBy { it.takenAtMillis() }))
        }
        return groups
    }

    private fun cityName(key: String): String? = if (key.startsWith("grid:")) null else key

    /**
     * Makes the album of a group: named by name if given, else by its city, else by its days; its
     * distance from home is that of its photos' mean position. Returns null for an empty group.
     */
    fun createAlbum(
        group: CityGroup,
        type: AlbumType,
        name: String?,
        id: String?,
        suffix: String,
        homeLocation: HomeLocation?,
        isOpen: Boolean,
        isNature: Boolean,
    ): SmartAlbum? {
        if (group.photos.isEmpty()) return null
        val zone = ZoneId.systemDefault()
        val start = Instant.ofEpochMilli(group.photos.minOf { it.takenAtMillis() }).atZone(zone).toLocalDate()
        val end = Instant.ofEpochMilli(group.photos.maxOf { it.takenAtMillis() }).atZone(zone).toLocalDate()
        val located = group.photos.filter { it.hasLocation() }
        val distance = if (homeLocation != null && located.isNotEmpty()) {
            distanceKm(
                homeLocation.latitude,
                homeLocation.longitude,
                located.map { it.latitude!! }.average(),
                located.map { it.longitude!! }.average(),
            )
        } else {
            null
        }
        val baseName = name ?: group.city ?: if (start == end) {
            start.format(SmartAlbumStatistics.DATE_RANGE_FORMATTER)
        } else {
            "${start.format(SmartAlbumStatistics.DATE_RANGE_FORMATTER)} - ${end.format(SmartAlbumStatistics.DATE_RANGE_FORMATTER)}"
        }
        return SmartAlbum(
            id ?: "${type.name.lowercase()}_${start}_${group.city ?: "none"}_${group.photos.first().uri.hashCode()}",
            baseName + suffix,
            group.photos.size,
            start,
            end,
            located.isNotEmpty(),
            distance,
            isOpen,
            isNature,
            group.photos,
        )
    }
}

/** The photo as a gallery bean of the device's media store; null when its uri is not a MediaStore item. */
fun SmartAlbumPhoto.asLocalBean(): LocalBean? {
    val parsed = Uri.parse(uri)
    val mediaId = try {
        ContentUris.parseId(parsed)
    } catch (e: Exception) {
        return null
    }
    if (mediaId < 0) return null
    return LocalBean(
        mediaId,
        parsed,
        parsed.lastPathSegment ?: mediaId.toString(),
        bucketName ?: "",
        mimeType ?: "image/jpeg",
        0,
        0,
        takenAtMillis(),
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
    )
}
