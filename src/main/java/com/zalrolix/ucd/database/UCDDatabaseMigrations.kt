package com.zalrolix.ucd.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The tables of the UCD database at its current version (8), as their entities declare them:
 * each column with its SQL type and whether it may be null. A migration step brings an older
 * database up to this shape.
 */
private val UCD_TABLES: Map<String, List<Triple<String, String, Boolean>>> = mapOf(
    "ucd_template" to listOf(
        Triple("user_id", "TEXT", false),
        Triple("section_key", "TEXT", false),
        Triple("item_id", "TEXT", false),
        Triple("design_id", "TEXT", false),
        Triple("save_times", "INTEGER", false),
        // Not a field of UCDTemplateEntity: its insert and update adapters always write 1 here.
        Triple("current_active", "INTEGER", false),
        Triple("last_update_time", "INTEGER", false),
        Triple("is_original", "INTEGER", false),
        Triple("is_in_cart", "INTEGER", false),
        Triple("cart_id", "TEXT", false),
    ),
    "ucd_config" to listOf(
        Triple("item_id", "TEXT", false),
        Triple("zOrder", "TEXT", false),
        Triple("design_id", "TEXT", false),
        Triple("design_version", "TEXT", false),
        Triple("cart_id", "TEXT", false),
        Triple("client_local_item_version", "INTEGER", true),
    ),
    "ucd_original_template" to listOf(
        Triple("item_id", "TEXT", false),
    ),
    "ucd_upload_photo" to listOf(
        Triple("cart_id", "TEXT", false),
        Triple("item_id", "TEXT", false),
        Triple("photo_id", "TEXT", false),
        Triple("file_name", "TEXT", false),
        Triple("signed_url", "TEXT", true),
        Triple("thumb_signed_url", "TEXT", true),
        Triple("thumb_web_signed_url", "TEXT", true),
        Triple("upload_time", "TEXT", false),
        Triple("save_time", "INTEGER", false),
        Triple("preview_path", "TEXT", true),
        Triple("item_source", "TEXT", true),
    ),
    "ucd_md_real_cart" to listOf(
        Triple("real_cart_item_id", "TEXT", false),
        Triple("items", "TEXT", false),
        Triple("product_info", "TEXT", false),
        Triple("last_update_time", "INTEGER", false),
        Triple("is_in_cart", "INTEGER", false),
        Triple("cart_id", "TEXT", false),
        Triple("item_id", "TEXT", false),
    ),
)

/** The primary key column of each table; the upload photo table keys on its photo id. */
private val UCD_PRIMARY_KEYS = mapOf(
    "ucd_template" to "item_id",
    "ucd_config" to "item_id",
    "ucd_original_template" to "item_id",
    "ucd_upload_photo" to "photo_id",
    "ucd_md_real_cart" to "real_cart_item_id",
)

/**
 * One step of the UCD database's version chain. It keeps the rows that are there: a table the
 * older version lacks is created, and a column it lacks is added (not-null columns with an empty
 * or zero default, so old rows stay valid).
 */
private class UCDSchemaMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        for ((table, columns) in UCD_TABLES) {
            val existing = mutableSetOf<String>()
            db.query("PRAGMA table_info(`$table`)").use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex))
                }
            }
            if (existing.isEmpty()) {
                val key = UCD_PRIMARY_KEYS[table]
                val definitions = columns.joinToString(", ") { (name, type, nullable) ->
                    "`$name` $type" + (if (nullable) "" else " NOT NULL")
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS `$table` ($definitions, PRIMARY KEY(`$key`))")
                continue
            }
            for ((name, type, nullable) in columns) {
                if (name in existing) continue
                val default = if (type == "INTEGER") "0" else "''"
                db.execSQL(
                    "ALTER TABLE `$table` ADD COLUMN `$name` $type" +
                        (if (nullable) "" else " NOT NULL DEFAULT $default")
                )
            }
        }
    }
}

val UCD_DB_MIGRATION_1_2: Migration = UCDSchemaMigration(1, 2)
val UCD_DB_MIGRATION_2_3: Migration = UCDSchemaMigration(2, 3)
val UCD_DB_MIGRATION_3_4: Migration = UCDSchemaMigration(3, 4)
val UCD_DB_MIGRATION_4_5: Migration = UCDSchemaMigration(4, 5)
val UCD_DB_MIGRATION_5_6: Migration = UCDSchemaMigration(5, 6)
val UCD_DB_MIGRATION_6_7: Migration = UCDSchemaMigration(6, 7)
val UCD_DB_MIGRATION_7_8: Migration = UCDSchemaMigration(7, 8)
