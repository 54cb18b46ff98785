package com.zalrolix.gallerylib.bestphoto.database

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The photo scores, per photo uri and scoring algorithm.
 */
@Dao
interface PhotoScoreDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PhotoScoreEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(scores: ArrayList<PhotoScoreEntity>)

    @Query("SELECT * FROM photo_scores WHERE uri = :uri AND photo_modified_time = :modifiedTime AND algorithm = :algorithm")
    suspend fun findScore(uri: String, modifiedTime: Long, algorithm: String): PhotoScoreEntity?

    @Query("DELETE FROM photo_scores WHERE uri = :uri AND algorithm = :algorithm")
    suspend fun deleteByUriAndAlgorithm(uri: String, algorithm: String)

    @Query("SELECT * FROM photo_scores WHERE uri = :uri AND algorithm = :algorithm")
    suspend fun getScore(uri: String, algorithm: String): PhotoScoreEntity?

    @Query("SELECT * FROM photo_scores WHERE uri IN (:uris) AND algorithm = :algorithm")
    suspend fun getScoresForUris(uris: List<String>, algorithm: String): List<PhotoScoreEntity>

    @Query("SELECT DISTINCT uri FROM photo_scores WHERE uri IN (:uris) AND algorithm = 'uiqa_uhd_0525_enc'")
    suspend fun getScoredUris(uris: List<String>): List<String>

    @Query("SELECT uri FROM photo_scores WHERE algorithm = :algorithm")
    suspend fun getUrisByAlgorithm(algorithm: String): List<String>

    @Query("SELECT uri, score, photo_modified_time AS date_modified, algorithm FROM photo_scores WHERE algorithm = 'uiqa_uhd_0525_enc'")
    fun getAllScores(): Cursor

    @Query("SELECT COUNT(DISTINCT uri) AS scored_count FROM photo_scores WHERE algorithm = 'uiqa_uhd_0525_enc'")
    fun getScoredCount(): Cursor
}
