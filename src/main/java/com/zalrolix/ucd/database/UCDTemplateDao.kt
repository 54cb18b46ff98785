/*
 * Declares the Room DAO for ucd_template, ucd_config and ucd_original_template: Room supplies the
 * bodies of the annotated methods, and the default methods combine them. Every insert and the
 * config update replace clashing rows, while the template update aborts on a clash. The filtered
 * queries return template rows newest first, share a mode switch and page with limit and offset.
 * The count and delete methods report row totals.
 */
package com.zalrolix.ucd.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface UCDTemplateDao {
    // --- Insert operations ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTemplateRow(template: UCDTemplateEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfig(config: UCDConfigEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOriginal(original: UCDOriginalTemplateEntity): Long

    @Transaction
    fun insertTemplateWithConfig(
        ucdTemplateEntity: UCDTemplateEntity,
        ucdConfigEntity: UCDConfigEntity,
        original: UCDOriginalTemplateEntity?,
    ): Long {
        val id = insertTemplateRow(ucdTemplateEntity)
        insertConfig(ucdConfigEntity)
        original?.let { insertOriginal(it) }
        return id
    }

    /**
     * ABORT: a unique-key clash fails this update instead of removing the other row; the result is
     * the number of rows changed.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateTemplateRow(template: UCDTemplateUpdateEntity): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateConfig(config: UCDConfigEntity): Int

    /**
     * Both updates run in one transaction, but only the template row count is returned, so 0 means
     * no template matched even if the config row changed.
     */
    @Transaction
    fun updateTemplateWithConfig(
        ucdTemplateEntity: UCDTemplateUpdateEntity,
        ucdConfigEntity: UCDConfigEntity,
    ): Int {
        val rows = updateTemplateRow(ucdTemplateEntity)
        updateConfig(ucdConfigEntity)
        return rows
    }

    @Query("DELETE FROM ucd_template WHERE item_id = :itemId")
    fun deleteTemplate(itemId: String)

    /** Gives the number of config rows removed. */
    @Query("DELETE FROM ucd_config WHERE item_id = :itemId")
    fun deleteConfig(itemId: String): Int

    /** These three empty their tables; each gives the number of rows removed. */
    @Query("DELETE FROM ucd_template")
    fun deleteAllTemplates(): Int

    @Query("DELETE FROM ucd_config")
    fun deleteAllConfigs(): Int

    @Query("DELETE FROM ucd_original_template")
    fun deleteAllOriginals(): Int

    /**
     * Keeps rows whose item_id contains userId anywhere, as LIKE with % on both sides. Mode 1
     * keeps non-originals, 2 keeps originals, 3 keeps only items in ids, and any other value
     * applies none of these. A row flagged in cart stays only if its config cart_id belongs to a
     * cart of a matching user; with no config row the LEFT JOIN leaves cart_id NULL and the row is
     * dropped. For example, limit 20 with offset 40 gives the third page of 20.
     */
    @Query(
        """SELECT ucd_template.* FROM ucd_template 
             LEFT JOIN ucd_config ON ucd_template.item_id = ucd_config.item_id
             WHERE ucd_template.item_id LIKE ('%' || :userId || '%') AND
             (:mode != 1 OR ucd_template.is_original = 0) AND 
             (:mode != 2 OR ucd_template.is_original = 1) AND 
             (:mode != 3 OR ucd_template.item_id IN (:ids)) AND 
             (ucd_template.is_in_cart = 0 OR (ucd_template.is_in_cart = 1 AND ucd_config.cart_id IN (SELECT DISTINCT cart_id FROM UCD_SHOPPING_CART WHERE user_id LIKE ('%' || :userId|| '%')))) 
             ORDER BY ucd_template.last_update_time DESC LIMIT :limit OFFSET :offset""",
    )
    fun queryTemplateItemsFiltered(
        userId: String,
        ids: List<String?>,
        mode: Int,
        offset: Int,
        limit: Int,
    ): List<UCDTemplateEntity>

    /**
     * Same mode, cart and paging rules as queryTemplateItemsFiltered, but item_id is not matched
     * against userId, so userId only limits the in-cart rows.
     */
    @Query(
        """ SELECT ucd_template.* FROM ucd_template 
LEFT JOIN ucd_config ON ucd_template.item_id = ucd_config.item_id
 where (:mode != 1 OR ucd_template.is_original = 0) AND (:mode != 2 OR ucd_template.is_original = 1) and (:mode != 3 OR ucd_template.item_id IN (:ids)) and (ucd_template.is_in_cart = 0 OR (ucd_template.is_in_cart = 1 AND ucd_config.cart_id IN (SELECT DISTINCT cart_id FROM UCD_SHOPPING_CART WHERE user_id LIKE ('%'||:userId|| '%'))))
 ORDER BY ucd_template.last_update_time DESC LIMIT :limit OFFSET :offset
""",
    )
    fun queryTemplateItemsPage(
        userId: String,
        ids: List<String?>,
        mode: Int,
        offset: Int,
        limit: Int,
    ): List<UCDTemplateEntity>

    /**
     * Returns null when no config row has this item_id.
     */
    @Query("SELECT * FROM ucd_config WHERE item_id = :itemId")
    fun getConfig(itemId: String): UCDConfigEntity?

    @get:Query(
        "SELECT * FROM ucd_config",
    )
    /**
     * These get:Query properties run their SELECT each time they are read.
     */
    val allConfigs: List<UCDConfigEntity?>?

    @get:Query("SELECT * FROM ucd_template")
    val allTemplates: List<UCDTemplateEntity?>?

    // remove
    @Query(
        """
        DELETE FROM ucd_template
        WHERE item_id IN (:items)
    """,
    )
    /**
     * Deletes template rows only; config and original rows for these ids stay. Returns the number
     * deleted.
     */
    fun removeItems(items: ArrayList<String?>): Int

    @get:Query("SELECT * FROM ucd_original_template")
    val allOriginals: List<UCDOriginalTemplateEntity?>?

    @Query("""SELECT design_id FROM ucd_config WHERE item_id = :itemId and cart_id = :cartId""")
    fun getDesignIdForItem(
        itemId: String,
        cartId: String,
    ): String

    /**
     * Unlike the page queries, this reads cart_id from ucd_template itself and has no LIMIT, so
     * every matching cart row comes back, newest first.
     */
    @Query(
        """
            SELECT * FROM ucd_template 
            WHERE is_in_cart = 1 AND cart_id = :cartId AND (:mode != 3 OR item_id IN (:ids))
            ORDER BY last_update_time DESC 
         """,
    )
    fun queryItemsByCart(
        mode: Int,
        ids: List<String?>,
        cartId: String,
    ): List<UCDTemplateEntity?>?

    // Query distinct item IDs
    @Query(
        """
            SELECT DISTINCT item_id FROM ucd_template 
            WHERE (:mode != 3 OR item_id IN (:ids)) AND item_id != :itemId
         """,
    )
    /**
     * Lists each item_id once and leaves out itemId; mode 3 limits the list to ids.
     */
    fun queryItemIds(
        mode: Int,
        ids: List<String?>,
        itemId: String,
    ): List<String>

    /**
     * The LEFT JOIN keeps the template row when no config row exists, giving a null version; the
     * result is null when no template has itemId.
     */
    @Query(
        "SELECT T.item_id, T.save_times, C.client_local_item_version " +
            "FROM ucd_template T LEFT JOIN ucd_config C ON T.item_id = C.item_id " +
            "WHERE T.item_id = :itemId",
    )
    fun getQueryData(itemId: String): UCDQueryData?

    @Query("SELECT EXISTS(SELECT 1 FROM ucd_template WHERE item_id = :itemId)")
    fun hasTemplate(itemId: String): Boolean

    /**
     * Counts each item_id once, so the result is below countTemplateRows when item_ids repeat.
     */
    @Query("SELECT COUNT(DISTINCT item_id) FROM ucd_template")
    fun countDistinctTemplates(): Int

    /**
     * countTemplateRows and countTemplates run the same query, as do countConfigRows and
     * countConfigs.
     */
    @Query("SELECT COUNT(*) FROM ucd_template")
    fun countTemplateRows(): Int

    @Query("SELECT COUNT(*) FROM ucd_config")
    fun countConfigRows(): Int

    @Query("SELECT COUNT(*) FROM ucd_template WHERE item_id = :itemId")
    fun countTemplatesByItemId(itemId: String): Int

    @Query("SELECT COUNT(*) FROM ucd_config WHERE item_id = :itemId")
    fun countConfigsByItemId(itemId: String): Int

    // True only when the item has both template rows and config rows
    fun hasTemplateWithConfig(itemId: String): Boolean {
        val templateCount = countTemplatesByItemId(itemId)
        val configCount = countConfigsByItemId(itemId)
        return templateCount > 0 && configCount > 0
    }

    @Query("SELECT COUNT(*) FROM ucd_template")
    fun countTemplates(): Int

    @Query("SELECT COUNT(*) FROM ucd_config")
    fun countConfigs(): Int

    @Query("SELECT COUNT(*) FROM ucd_original_template")
    fun countOriginals(): Int

    @Transaction
    fun countAllRows(): Int = countTemplates() + countConfigs() + countOriginals()
}
