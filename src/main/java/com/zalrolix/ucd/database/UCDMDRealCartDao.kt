package com.zalrolix.ucd.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Cart items made from designed items (table ucd_md_real_cart). */
@Dao
interface UCDMDRealCartDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCartItem(ucdMdRealCartEntity: UCDMDRealCartEntity): Long

    @Query("SELECT * FROM ucd_md_real_cart WHERE real_cart_item_id = :realCartItemId")
    fun getCartItemById(realCartItemId: String): UCDMDRealCartEntity?

    /** Empties the table; gives the number of rows removed. */
    @Query("DELETE FROM ucd_md_real_cart")
    fun countCartItems(): Int

    @Query("DELETE FROM ucd_md_real_cart")
    fun deleteAll()
}
