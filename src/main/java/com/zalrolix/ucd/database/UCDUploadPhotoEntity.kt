package com.zalrolix.ucd.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * signedUrl, the two thumb URLs, previewPath and itemSource may be null and are stored as SQL
 * NULL. Table and column names are those of UCDUploadPhotoDao_Impl and the DAO's queries.
 */
@Entity(tableName = "ucd_upload_photo")
class UCDUploadPhotoEntity(
    @ColumnInfo(name = "cart_id")
    val cartId: String,
    @ColumnInfo(name = "item_id")
    val itemId: String,
    @PrimaryKey
    @ColumnInfo(name = "photo_id")
    val photoId: String,
    @ColumnInfo(name = "file_name")
    val fname: String,
    @ColumnInfo(name = "signed_url")
    val signedUrl: String?,
    @ColumnInfo(name = "thumb_signed_url")
    val thumbSignedUrl: String?,
    @ColumnInfo(name = "thumb_web_signed_url")
    val thumbWebSignedUrl: String?,
    @ColumnInfo(name = "upload_time")
    val uploadTime: String,
    @ColumnInfo(name = "save_time")
    val saveTime: Long,
    @ColumnInfo(name = "preview_path")
    val previewPath: String?,
    @ColumnInfo(name = "item_source")
    val itemSource: String?,
)
