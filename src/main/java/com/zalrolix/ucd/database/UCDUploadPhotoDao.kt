package com.zalrolix.ucd.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Photos uploaded for designed items (table ucd_upload_photo). */
@Dao
interface UCDUploadPhotoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPhoto(photo: UCDUploadPhotoEntity): Long

    @Query("delete from ucd_upload_photo where file_name in (:fNames)")
    fun deleteByFileNames(fNames: List<String?>)

    @Query("SELECT * FROM ucd_upload_photo WHERE photo_id = :photoId")
    fun getPhotoById(photoId: String): UCDUploadPhotoEntity?

    @Query("SELECT * FROM ucd_upload_photo WHERE file_name = :fileName")
    fun getPhotoByFileName(fileName: String): UCDUploadPhotoEntity?

    @Query("SELECT * FROM ucd_upload_photo WHERE cart_id = :cartId AND item_id = :itemId")
    fun getPhotosForItem(cartId: String, itemId: String): List<UCDUploadPhotoEntity?>

    @Query("SELECT COUNT(*) FROM ucd_upload_photo")
    fun countUploadPhotos(): Int

    @Query("DELETE FROM ucd_upload_photo")
    fun deleteAll()

    @Query("SELECT COUNT(*) FROM ucd_upload_photo WHERE save_time > 0")
    fun countSavedPhotos(): Int
}
