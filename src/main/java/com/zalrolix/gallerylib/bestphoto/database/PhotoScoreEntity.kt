/*
 * Defines one photo_scores row: a Float score per photo URI and algorithm, with the photo's
 * modified time stored as photo_modified_time.
 */
package com.zalrolix.gallerylib.bestphoto.database

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "photo_scores",
    primaryKeys = ["uri", "algorithm"]
)
data class PhotoScoreEntity(
    val uri: String,
    val score: Float,
    @ColumnInfo(name = "photo_modified_time")
    val photoModifiedTime: Long,
    val algorithm: String
)
