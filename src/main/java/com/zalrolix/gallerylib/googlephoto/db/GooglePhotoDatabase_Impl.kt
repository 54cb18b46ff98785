/*
 * Sets up the SQLite database behind GooglePhotoDatabase, which holds a single MediaItem table,
 * and hands out one lazily built MediaItemDao. Room asks createOpenDelegate for the delegate that
 * either creates the tables in a new file or checks an existing file's MediaItem columns against
 * the expected schema. On every open the delegate registers the connection with the invalidation
 * tracker, which watches only MediaItem. The DAO receives this same database instance, so its
 * queries share these connections and that tracker. No auto-migrations or extra type converters
 * are required.
 */
package com.zalrolix.gallerylib.googlephoto.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class GooglePhotoDatabase_Impl : GooglePhotoDatabase() {
  /**
   * Built on the first mediaItemDao call and reused afterwards; lazy's default synchronized mode
   * gives concurrent first callers one instance.
   */
  private val _mediaItemDao: Lazy<MediaItemDao> = lazy { MediaItemDao_Impl(this) }

  /**
   * Returns a new empty list, so Room applies no automatic migrations to this database.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only MediaItem is observed, and there are no shadow tables or views, so both maps stay
    // empty.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "MediaItem")
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 plus two identity hashes; Room compares the hash stored in
    // room_master_table against these to tell whether the file's schema matches.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "28c1c5f8255bde18949ae67ad0cb04f0", "9968582eb5a2c90ff0bf0ee7531cae28") {
      override fun createAllTables(connection: SQLiteConnection) {
        // All columns are NOT NULL to match the non-null MediaItem properties, and id is the
        // primary key that the DAO's INSERT OR REPLACE relies on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MediaItem` (`id` TEXT NOT NULL, `baseUrl` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `rawData` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 stores the identity hash that later opens check; OR REPLACE keeps one row even if
        // this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28c1c5f8255bde18949ae67ad0cb04f0')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only MediaItem and leaves room_master_table in place.
        connection.execSQL("DROP TABLE IF EXISTS `MediaItem`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Hooks this connection into the tracker built in createInvalidationTracker, so later
        // writes to MediaItem reach its observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The fourth Column argument is the primary-key position: 1 for id, 0 for every other
        // column.
        val _columnsMediaItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMediaItem.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaItem.put("baseUrl", TableInfo.Column("baseUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaItem.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaItem.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaItem.put("rawData", TableInfo.Column("rawData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMediaItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMediaItem: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMediaItem: TableInfo = TableInfo("MediaItem", _columnsMediaItem, _foreignKeysMediaItem, _indicesMediaItem)
        val _existingMediaItem: TableInfo = read(connection, "MediaItem")
        // Any difference in columns, types, nullability, keys or indices fails validation, and the
        // message prints the expected and the found TableInfo side by side.
        if (!_infoMediaItem.equals(_existingMediaItem)) {
          return RoomOpenDelegate.ValidationResult(false, "MediaItem(com.zalrolix.gallerylib.googlephoto.db.MediaItem).\n Expected:\n" + _infoMediaItem + "\n Found:\n" + _existingMediaItem)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The map still lists the DAO class even though its companion reports no converters.
    _typeConvertersMap.put(MediaItemDao::class, MediaItemDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Deletes every MediaItem row; the tables stay.
   */
  override fun clearAllTables() {
    super.performClear(false, "MediaItem")
  }

  public override fun mediaItemDao(): MediaItemDao = _mediaItemDao.value
}
