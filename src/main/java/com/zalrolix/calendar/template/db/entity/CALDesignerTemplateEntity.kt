package com.zalrolix.calendar.template.db.entity

import androidx.room.Entity

@Entity(tableName = "designer_calendar_template", primaryKeys = ["id", "version"])
data class CALDesignerTemplateEntity(
    val id: String,
    val version: Int,
    val fileName: String?,
    val templateJson: String?,
)
