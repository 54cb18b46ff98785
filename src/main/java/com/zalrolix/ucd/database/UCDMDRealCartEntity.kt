package com.zalrolix.ucd.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of ucd_md_real_cart: the cart item made from one designed item. */
@Entity(tableName = "ucd_md_real_cart")
data class UCDMDRealCartEntity(
    @PrimaryKey
    @ColumnInfo(name = "real_cart_item_id")
    val realCartItemId: String,
    @ColumnInfo(name = "items")
    val items: String,
    @ColumnInfo(name = "product_info")
    val productInfo: String,
    @ColumnInfo(name = "last_update_time")
    val lastUpdateTime: Long,
    @ColumnInfo(name = "is_in_cart")
    val isInCart: Boolean,
    @ColumnInfo(name = "cart_id")
    val cartId: String,
    @ColumnInfo(name = "item_id")
    val itemId: String,
)
