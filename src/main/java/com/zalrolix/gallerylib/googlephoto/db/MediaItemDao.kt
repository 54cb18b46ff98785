package com.zalrolix.gallerylib.googlephoto.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The Google Photos items picked earlier, kept by id.
 */
@Dao
interface MediaItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(photos: ArrayList<MediaItem>)

    @Query("DELETE FROM MediaItem")
    suspend fun deleteAll()

    @Query("SELECT * FROM MediaItem")
    suspend fun getAll(): List<MediaItem>?

    @Query("SELECT id FROM MediaItem")
    suspend fun getAllIds(): List<String?>?
}
