package com.zalrolix.ucd.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of ucd_template: one designed item of a user. */
@Entity(tableName = "ucd_template")
data class UCDTemplateEntity(
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "section_key")
    val sectionKey: String,
    @PrimaryKey
    @ColumnInfo(name = "item_id")
    val itemId: String,
    @ColumnInfo(name = "design_id")
    val designId: String,
    @ColumnInfo(name = "save_times")
    val saveTimes: Int,
    @ColumnInfo(name = "last_update_time")
    val lastUpdateTime: Long,
    @ColumnInfo(name = "is_original")
    val isOriginal: Boolean,
    @ColumnInfo(name = "is_in_cart")
    val isInCart: Boolean,
    @ColumnInfo(name = "cart_id")
    val cartId: String,
)
