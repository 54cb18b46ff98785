/*
 * One MediaItem table row: a photo keyed by id, with its URL, pixel size and raw text.
 */
package com.zalrolix.gallerylib.googlephoto.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class MediaItem(
    @PrimaryKey val id: String,
    val baseUrl: String,
    val width: Int,
    val height: Int,
    val rawData: String
)
