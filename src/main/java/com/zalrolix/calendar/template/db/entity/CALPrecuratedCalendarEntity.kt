package com.zalrolix.calendar.template.db.entity

import androidx.room.Entity

@Entity(tableName = "precurated_calendar", primaryKeys = ["designId", "version"])
data class CALPrecuratedCalendarEntity(
    val designId: String,
    val version: Int,
    val downloadCompleted: Int,
)
