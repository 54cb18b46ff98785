package com.zalrolix.ucd.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of ucd_original_template: marks an item whose original template is kept on disk. */
@Entity(tableName = "ucd_original_template")
data class UCDOriginalTemplateEntity(
    @PrimaryKey
    @ColumnInfo(name = "item_id")
    val itemId: String,
)
