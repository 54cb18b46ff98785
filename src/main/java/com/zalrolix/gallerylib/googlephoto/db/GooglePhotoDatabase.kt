package com.zalrolix.gallerylib.googlephoto.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The database of the Google Photos items picked earlier.
 */
@Database(entities = [MediaItem::class], version = 1, exportSchema = false)
abstract class GooglePhotoDatabase : RoomDatabase() {
    abstract fun mediaItemDao(): MediaItemDao
}
