package com.zalrolix.calendar.template.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalrolix.calendar.template.db.entity.CALDesignerTemplateEntity

@Dao
interface CALDesignerTemplateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: ArrayList<CALDesignerTemplateEntity>)

    @Query("SELECT * FROM designer_calendar_template WHERE id == :uid")
    fun findByUid(uid: String): CALDesignerTemplateEntity?

    @Query("SELECT * FROM designer_calendar_template WHERE id == :id")
    fun findById(id: String): CALDesignerTemplateEntity?

    @Query("SELECT * FROM designer_calendar_template")
    fun getAll(): List<CALDesignerTemplateEntity>
}
