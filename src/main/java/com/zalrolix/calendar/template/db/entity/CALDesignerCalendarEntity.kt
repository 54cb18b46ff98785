package com.zalrolix.calendar.template.db.entity

import androidx.room.Entity

@Entity(tableName = "designer_calendar", primaryKeys = ["designId", "version"])
data class CALDesignerCalendarEntity(
    val designId: String,
    val version: Int,
    val downloadCompleted: Int,
)
