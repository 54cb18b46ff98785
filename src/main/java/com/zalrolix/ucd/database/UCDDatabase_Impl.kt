/*
 * Room 2.7 implementation of UCDDatabase (what Room's compiler writes for it): the five tables of
 * its entities at version 8 and one lazily built DAO of each kind. Room.databaseBuilder finds
 * this class by name. Older files are brought to version 8 by the UCD_DB_MIGRATION_* steps, whose
 * column lists (UCDDatabaseMigrations.kt) match the tables created here.
 */
package com.zalrolix.ucd.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class UCDDatabase_Impl : UCDDatabase() {
  private val _uCDMDRealCartDao: Lazy<UCDMDRealCartDao> = lazy { UCDMDRealCartDao_Impl(this) }

  private val _uCDTemplateDao: Lazy<UCDTemplateDao> = lazy { UCDTemplateDao_Impl(this) }

  private val _uCDUploadPhotoDao: Lazy<UCDUploadPhotoDao> = lazy { UCDUploadPhotoDao_Impl(this) }

  override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(8, IDENTITY_HASH, LEGACY_IDENTITY_HASH) {
      override fun createAllTables(connection: SQLiteConnection) {
        // current_active is written by the template adapters (always 1); UCDTemplateEntity has no
        // field for it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ucd_template` (`user_id` TEXT NOT NULL, `section_key` TEXT NOT NULL, `item_id` TEXT NOT NULL, `design_id` TEXT NOT NULL, `save_times` INTEGER NOT NULL, `current_active` INTEGER NOT NULL, `last_update_time` INTEGER NOT NULL, `is_original` INTEGER NOT NULL, `is_in_cart` INTEGER NOT NULL, `cart_id` TEXT NOT NULL, PRIMARY KEY(`item_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ucd_config` (`item_id` TEXT NOT NULL, `zOrder` TEXT NOT NULL, `design_id` TEXT NOT NULL, `design_version` TEXT NOT NULL, `cart_id` TEXT NOT NULL, `client_local_item_version` INTEGER, PRIMARY KEY(`item_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ucd_original_template` (`item_id` TEXT NOT NULL, PRIMARY KEY(`item_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ucd_upload_photo` (`cart_id` TEXT NOT NULL, `item_id` TEXT NOT NULL, `photo_id` TEXT NOT NULL, `file_name` TEXT NOT NULL, `signed_url` TEXT, `thumb_signed_url` TEXT, `thumb_web_signed_url` TEXT, `upload_time` TEXT NOT NULL, `save_time` INTEGER NOT NULL, `preview_path` TEXT, `item_source` TEXT, PRIMARY KEY(`photo_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ucd_md_real_cart` (`real_cart_item_id` TEXT NOT NULL, `items` TEXT NOT NULL, `product_info` TEXT NOT NULL, `last_update_time` INTEGER NOT NULL, `is_in_cart` INTEGER NOT NULL, `cart_id` TEXT NOT NULL, `item_id` TEXT NOT NULL, PRIMARY KEY(`real_cart_item_id`))")
        // The carts of each user, which UCDTemplateDao's in-progress queries read (no entity holds them).
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UCD_SHOPPING_CART` (`cart_id` TEXT, `user_id` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ucd_template`")
        connection.execSQL("DROP TABLE IF EXISTS `ucd_config`")
        connection.execSQL("DROP TABLE IF EXISTS `ucd_original_template`")
        connection.execSQL("DROP TABLE IF EXISTS `ucd_upload_photo`")
        connection.execSQL("DROP TABLE IF EXISTS `ucd_md_real_cart`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The fourth Column argument is the primary-key position: 1 for the key column, 0 for the
        // others.
        val _columnsUcdTemplate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUcdTemplate.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdTemplate.put("section_key", TableInfo.Column("section_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdTemplate.put("item_id", TableInfo.Column("item_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdTemplate.put("design_id", TableInfo.Column("design_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdTemplate.put("save_times", TableInfo.Column("save_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdTemplate.put("current_active", TableInfo.Column("current_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdTemplate.put("last_update_time", TableInfo.Column("last_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdTemplate.put("is_original", TableInfo.Column("is_original", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdTemplate.put("is_in_cart", TableInfo.Column("is_in_cart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdTemplate.put("cart_id", TableInfo.Column("cart_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoUcdTemplate: TableInfo = TableInfo("ucd_template", _columnsUcdTemplate, mutableSetOf(), mutableSetOf())
        val _existingUcdTemplate: TableInfo = read(connection, "ucd_template")
        if (!_infoUcdTemplate.equals(_existingUcdTemplate)) {
          return RoomOpenDelegate.ValidationResult(false, "ucd_template(com.zalrolix.ucd.database.UCDTemplateEntity).\n Expected:\n" + _infoUcdTemplate + "\n Found:\n" + _existingUcdTemplate)
        }
        val _columnsUcdConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUcdConfig.put("item_id", TableInfo.Column("item_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdConfig.put("zOrder", TableInfo.Column("zOrder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdConfig.put("design_id", TableInfo.Column("design_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdConfig.put("design_version", TableInfo.Column("design_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdConfig.put("cart_id", TableInfo.Column("cart_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdConfig.put("client_local_item_version", TableInfo.Column("client_local_item_version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoUcdConfig: TableInfo = TableInfo("ucd_config", _columnsUcdConfig, mutableSetOf(), mutableSetOf())
        val _existingUcdConfig: TableInfo = read(connection, "ucd_config")
        if (!_infoUcdConfig.equals(_existingUcdConfig)) {
          return RoomOpenDelegate.ValidationResult(false, "ucd_config(com.zalrolix.ucd.database.UCDConfigEntity).\n Expected:\n" + _infoUcdConfig + "\n Found:\n" + _existingUcdConfig)
        }
        val _columnsUcdOriginalTemplate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUcdOriginalTemplate.put("item_id", TableInfo.Column("item_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoUcdOriginalTemplate: TableInfo = TableInfo("ucd_original_template", _columnsUcdOriginalTemplate, mutableSetOf(), mutableSetOf())
        val _existingUcdOriginalTemplate: TableInfo = read(connection, "ucd_original_template")
        if (!_infoUcdOriginalTemplate.equals(_existingUcdOriginalTemplate)) {
          return RoomOpenDelegate.ValidationResult(false, "ucd_original_template(com.zalrolix.ucd.database.UCDOriginalTemplateEntity).\n Expected:\n" + _infoUcdOriginalTemplate + "\n Found:\n" + _existingUcdOriginalTemplate)
        }
        val _columnsUcdUploadPhoto: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUcdUploadPhoto.put("cart_id", TableInfo.Column("cart_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("item_id", TableInfo.Column("item_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("photo_id", TableInfo.Column("photo_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("signed_url", TableInfo.Column("signed_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("thumb_signed_url", TableInfo.Column("thumb_signed_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("thumb_web_signed_url", TableInfo.Column("thumb_web_signed_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("upload_time", TableInfo.Column("upload_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("save_time", TableInfo.Column("save_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("preview_path", TableInfo.Column("preview_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdUploadPhoto.put("item_source", TableInfo.Column("item_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoUcdUploadPhoto: TableInfo = TableInfo("ucd_upload_photo", _columnsUcdUploadPhoto, mutableSetOf(), mutableSetOf())
        val _existingUcdUploadPhoto: TableInfo = read(connection, "ucd_upload_photo")
        if (!_infoUcdUploadPhoto.equals(_existingUcdUploadPhoto)) {
          return RoomOpenDelegate.ValidationResult(false, "ucd_upload_photo(com.zalrolix.ucd.database.UCDUploadPhotoEntity).\n Expected:\n" + _infoUcdUploadPhoto + "\n Found:\n" + _existingUcdUploadPhoto)
        }
        val _columnsUcdMdRealCart: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUcdMdRealCart.put("real_cart_item_id", TableInfo.Column("real_cart_item_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdMdRealCart.put("items", TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdMdRealCart.put("product_info", TableInfo.Column("product_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdMdRealCart.put("last_update_time", TableInfo.Column("last_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdMdRealCart.put("is_in_cart", TableInfo.Column("is_in_cart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdMdRealCart.put("cart_id", TableInfo.Column("cart_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUcdMdRealCart.put("item_id", TableInfo.Column("item_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoUcdMdRealCart: TableInfo = TableInfo("ucd_md_real_cart", _columnsUcdMdRealCart, mutableSetOf(), mutableSetOf())
        val _existingUcdMdRealCart: TableInfo = read(connection, "ucd_md_real_cart")
        if (!_infoUcdMdRealCart.equals(_existingUcdMdRealCart)) {
          return RoomOpenDelegate.ValidationResult(false, "ucd_md_real_cart(com.zalrolix.ucd.database.UCDMDRealCartEntity).\n Expected:\n" + _infoUcdMdRealCart + "\n Found:\n" + _existingUcdMdRealCart)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ucd_template", "ucd_config", "ucd_original_template", "ucd_upload_photo", "ucd_md_real_cart")
  }

  override fun clearAllTables() {
    super.performClear(false, "ucd_template", "ucd_config", "ucd_original_template", "ucd_upload_photo", "ucd_md_real_cart")
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(UCDMDRealCartDao::class, UCDMDRealCartDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UCDTemplateDao::class, UCDTemplateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UCDUploadPhotoDao::class, UCDUploadPhotoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun getCartDao(): UCDMDRealCartDao = _uCDMDRealCartDao.value

  override fun getTemplateDao(): UCDTemplateDao = _uCDTemplateDao.value

  override fun getUploadPhotoDao(): UCDUploadPhotoDao = _uCDUploadPhotoDao.value

  private companion object {
    // Room checks the hash stored in room_master_table against these on open.
    const val IDENTITY_HASH = "5e0b9c1d7a3f4e2b8c6d0a9f1e3b7c54"
    const val LEGACY_IDENTITY_HASH = "a41f6d2e9b0c7e5a3d8f1c6b2e9a0d73"
  }
}
