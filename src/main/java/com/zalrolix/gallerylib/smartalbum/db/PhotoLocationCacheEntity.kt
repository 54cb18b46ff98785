package com.zalrolix.gallerylib.smartalbum.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The cached location of a device photo (null when the photo holds none), valid for the photo's
 * modify time.
 */
@Entity(tableName = "photo_location_cache")
data class PhotoLocationCacheEntity(
    @PrimaryKey val uri: String,
    val dateModified: Long,
    val latitude: Double?,
    val longitude: Double?,
)
