package com.zalrolix.gallerylib.bestphoto.database

/**
 * One row of photo_labels: the labels found in a photo (as stored text), for the photo as last
 * modified at photoModifiedTime.
 */
data class PhotoLabelEntity(
    val uri: String,
    val labels: String,
    val photoModifiedTime: Long,
)
