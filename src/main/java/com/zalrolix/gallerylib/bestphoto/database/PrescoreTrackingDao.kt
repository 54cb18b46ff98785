package com.zalrolix.gallerylib.bestphoto.database

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Which photos' scores were already reported, per algorithm and user.
 */
@Dao
interface PrescoreTrackingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(records: List<PrescoreTrackingEntity>)

    @Query("SELECT uri, algorithm, track_sent, user_id_hash FROM prescore_tracking WHERE algorithm = :algorithm AND user_id_hash = :userIdHash AND track_sent = 1")
    fun getSentRecords(algorithm: String, userIdHash: String): Cursor

    @Query("SELECT uri FROM prescore_tracking WHERE algorithm = 'uiqa_uhd_0525_enc' AND track_sent = 1 AND uri IN (:uris)")
    suspend fun getSentUrisIn(uris: List<String>): List<String>
}
