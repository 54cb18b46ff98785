package com.zalrolix.gallerylib.smartalbum

import java.time.format.DateTimeFormatter

/** Where the user lives, as found from their photos. */
data class HomeLocation(
    val latitude: Double,
    val longitude: Double,
    val city: String?,
)

/** The result of home detection: the home (null when not found) and how it was found. */
data class HomeLocationResult(
    val homeLocation: HomeLocation?,
    val isDetected: Boolean,
    val method: String,
)

/** A time group's photos by city (photos with a location but no city go under a grid-cell key). */
data class CityGroupResult(
    val cityGroups: Map<String, List<SmartAlbumPhoto>>,
    val photosWithoutLocation: List<SmartAlbumPhoto>,
)

/** Photos that make one album: the city they were taken in (null when unknown). */
data class CityGroup(
    val city: String?,
    val photos: List<SmartAlbumPhoto>,
)

enum class AlbumType {
    AUTO,
    CUSTOM,
}

/** One line of the statistics: the album's first and last day, its photo count, 1 if it has a location. */
data class AlbumDetail(
    val startDate: String,
    val endDate: String,
    val photoCount: Int,
    val hasLocation: Int,
)

/** Figures about one run of the engine (sent with the last result). */
data class SmartAlbumStatistics(
    val totalPhotosInAlbums: Int,
    val homeDetected: Int,
    val nearHomeAlbumCount: Int,
    val farFromHomeAlbumCount: Int,
    val failedAlbumCount: Int,
    val openAlbumCount: Int,
    val natureAlbumCount: Int,
    val totalAlbumCount: Int,
    val avgPhotosNearHome: Int,
    val avgPhotosFarFromHome: Int,
    val avgPhotosOpen: Int,
    val avgPhotosNature: Int,
    val avgPhotosPerAlbum: Int,
    val albumDetails: List<AlbumDetail>,
) {
    companion object {
        val DATE_RANGE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    }
}

/** What the engine emits: the albums so far, the home, and (on the last emit) the statistics. */
data class SmartAlbumResult(
    val albums: List<SmartAlbum>,
    val homeLocation: HomeLocation?,
    val statistics: SmartAlbumStatistics?,
)
