package com.zalrolix.calendar.template.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalrolix.calendar.template.db.entity.CALPrecuratedTemplateEntity

@Dao
interface CALPrecuratedTemplateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: ArrayList<CALPrecuratedTemplateEntity>)

    @Query("SELECT * FROM precurated_calendar_template WHERE id == :uid")
    fun findByUid(uid: String): CALPrecuratedTemplateEntity?

    @Query("SELECT * FROM precurated_calendar_template WHERE id == :id")
    fun findById(id: String): CALPrecuratedTemplateEntity?

    @Query("SELECT * FROM precurated_calendar_template")
    fun getAll(): List<CALPrecuratedTemplateEntity>
}
