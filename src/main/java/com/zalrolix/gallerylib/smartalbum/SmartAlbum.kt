package com.zalrolix.gallerylib.smartalbum

import java.time.LocalDate

/**
 * One smart album: photos taken together in time and place. It tells how many photos it holds, the
 * days of its first and last photo, whether its photos carry a location and how far (in km) that is
 * from the detected home (null when unknown), and whether it is an outdoor ("open") or nature
 * album; and its photos (oldest first).
 */
data class SmartAlbum(
    val id: String,
    val name: String,
    val photoCount: Int,
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val hasLocation: Boolean,
    val distanceFromHome: Double?,
    val isOpen: Boolean,
    val isNature: Boolean,
    val photos: List<SmartAlbumPhoto> = emptyList(),
)

/**
 * A device photo as the smart-album engine sees it: its content uri, when it was taken (ms; 0 when
 * unknown), its modify time (seconds, as MediaStore keeps it), mime type and folder, and the
 * location read from its EXIF (null until read, or when it holds none) with the city found for it.
 */
data class SmartAlbumPhoto(
    val uri: String,
    val dateTaken: Long,
    val dateModified: Long,
    val mimeType: String? = null,
    val bucketName: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val city: String? = null,
) {
    /** The time the photo was taken; photos without one fall back to their modify time. */
    fun takenAtMillis(): Long = if (dateTaken > 0) dateTaken else dateModified * 1000

    fun hasLocation(): Boolean = latitude != null && longitude != null

    fun isExcludedBy(filter: PhotoFilter): Boolean = filter.excludes(this)

    /** A photo with no time at all cannot be put in a time group. */
    fun isIgnored(): Boolean = takenAtMillis() <= 0L
}

/** Leaves out what is not a camera photo: other mime types and the excluded folders (screenshots...). */
class PhotoFilter(
    val excludedBuckets: Set<String> = setOf("Screenshots", "Screen recordings", "Download", "Downloads"),
    val mimeTypePrefix: String = "image/",
) {
    fun excludes(photo: SmartAlbumPhoto): Boolean {
        val mime = photo.mimeType
        if (mime != null && !mime.startsWith(mimeTypePrefix)) return true
        val bucket = photo.bucketName ?: return false
        return excludedBuckets.any { it.equals(bucket, ignoreCase = true) }
    }
}
