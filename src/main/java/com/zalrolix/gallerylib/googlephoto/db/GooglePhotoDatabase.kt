package com.zalrolix.gallerylib.googlephoto.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The database of the Google Photos items picked earlier.
 */
@Database(entities = [MediaItem::class], version = 1, exportSchema = false)
abstract class GooglePhotoDatabase : RoomDatabase() {
    abstract fun mediaItemDao(): MediaItemDao

    companion object {
        @Volatile
        private var instance: GooglePhotoDatabase? = null

        /** The app's one database of picked Google Photos items. */
        @JvmStatic
        fun getInstance(context: Context): GooglePhotoDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    GooglePhotoDatabase::class.java,
                    "google_photo.db"
                ).build().also { instance = it }
            }
    }
}
