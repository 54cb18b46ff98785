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

    /** Drops the photos of items no longer in ucd_template; gives the number of rows removed. */
    @Query("delete from ucd_upload_photo where item_id not in (select item_id from ucd_template)")
    fun countUploadPhotos(): Int

    @Query("DELETE FROM ucd_upload_photo")
    fun deleteAll()

    /** Empties the table; gives the number of rows removed. */
    @Query("DELETE FROM ucd_upload_photo")
    fun countSavedPhotos(): Int
}
