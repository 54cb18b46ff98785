package com.zalrolix.ucd.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of ucd_config: where the configuration of one designed item is kept. */
@Entity(tableName = "ucd_config")
data class UCDConfigEntity(
    @PrimaryKey
    @ColumnInfo(name = "item_id")
    val itemId: String,
    @ColumnInfo(name = "zOrder")
    val zOrder: String,
    @ColumnInfo(name = "design_id")
    val designId: String,
    @ColumnInfo(name = "design_version")
    val designVersion: String,
    @ColumnInfo(name = "cart_id")
    val cartId: String,
    @ColumnInfo(name = "client_local_item_version")
    val clientLocalItemVersion: Int?,
)
