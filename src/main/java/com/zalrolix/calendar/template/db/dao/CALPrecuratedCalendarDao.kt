package com.zalrolix.calendar.template.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalrolix.calendar.template.db.entity.CALPrecuratedCalendarEntity

@Dao
interface CALPrecuratedCalendarDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(themeBook: CALPrecuratedCalendarEntity)

    @Query("SELECT * FROM precurated_calendar WHERE designId == :designId AND version == :version")
    fun findByDesignIdAndVersion(version: Int, designId: String): CALPrecuratedCalendarEntity?
}
