package com.zalrolix.ucd.database

import androidx.room.Entity

/**
 * signedUrl, the two thumb URLs, previewPath and itemSource may be null and are stored as SQL
 * NULL.
 */
@Entity
class UCDUploadPhotoEntity(
    val cartId: String,
    val itemId: String,
    val photoId: String,
    val fname: String,
    val signedUrl: String?,
    val thumbSignedUrl: String?,
    val thumbWebSignedUrl: String?,
    val uploadTime: String,
    val saveTime: Long,
    val previewPath: String?,
    val itemSource: String?,
)
