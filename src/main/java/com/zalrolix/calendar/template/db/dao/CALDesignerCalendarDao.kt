package com.zalrolix.calendar.template.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalrolix.calendar.template.db.entity.CALDesignerCalendarEntity

@Dao
interface CALDesignerCalendarDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(themeBook: CALDesignerCalendarEntity)

    @Query("SELECT * FROM designer_calendar WHERE designId == :designId AND version == :version")
    fun findByDesignIdAndVersion(version: Int, designId: String): CALDesignerCalendarEntity?
}
