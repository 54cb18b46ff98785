package com.zalrolix.ucd.database

import androidx.room.ColumnInfo

/**
 * The ucd_template columns an update writes; user_id and section_key keep their inserted values.
 */
data class UCDTemplateUpdateEntity(
    @ColumnInfo(name = "item_id")
    val itemId: String,
    @ColumnInfo(name = "design_id")
    val designId: String,
    @ColumnInfo(name = "save_times")
    val saveTime: Int,
    @ColumnInfo(name = "last_update_time")
    val lastUpdateTime: Long,
    @ColumnInfo(name = "is_original")
    val isOriginal: Boolean,
    @ColumnInfo(name = "is_in_cart")
    val isInCart: Boolean,
    @ColumnInfo(name = "cart_id")
    val cartId: String,
)
