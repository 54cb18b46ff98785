package com.zalrolix.gallerylib.bestphoto.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The database of the best-photo scores and of which scores were already reported.
 */
@Database(entities = [PhotoScoreEntity::class, PrescoreTrackingEntity::class], version = 1, exportSchema = false)
abstract class BestPhotoDatabase : RoomDatabase() {
    abstract fun photoScoreDao(): PhotoScoreDao

    abstract fun prescoreTrackingDao(): PrescoreTrackingDao

    companion object {
        @Volatile
        private var instance: BestPhotoDatabase? = null

        /** The app's one best-photo database. */
        @JvmStatic
        fun getInstance(context: Context): BestPhotoDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    BestPhotoDatabase::class.java,
                    "best_photo.db"
                ).build().also { instance = it }
            }
    }
}
