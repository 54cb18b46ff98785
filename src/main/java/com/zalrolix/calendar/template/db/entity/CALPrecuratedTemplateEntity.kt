package com.zalrolix.calendar.template.db.entity

import androidx.room.Entity

@Entity(tableName = "precurated_calendar_template", primaryKeys = ["id", "version"])
data class CALPrecuratedTemplateEntity(
    val id: String,
    val version: Int,
    val fileName: String?,
    val templateJson: String?,
)
