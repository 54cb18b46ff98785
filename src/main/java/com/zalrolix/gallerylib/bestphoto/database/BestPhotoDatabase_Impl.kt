/*
 * Sets up the SQLite database behind BestPhotoDatabase: the photo_scores and prescore_tracking
 * tables, each keyed by (uri, algorithm), with one lazily built DAO each (the shape Room's
 * generated code has; see GooglePhotoDatabase_Impl).
 */
package com.zalrolix.gallerylib.bestphoto.database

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
class BestPhotoDatabase_Impl : BestPhotoDatabase() {
  private val _photoScoreDao: Lazy<PhotoScoreDao> = lazy { PhotoScoreDao_Impl(this) }

  private val _prescoreTrackingDao: Lazy<PrescoreTrackingDao> = lazy { PrescoreTrackingDao_Impl(this) }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "photo_scores", "prescore_tracking")
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "5b0e7c0b8a6d4e2f9c3a1d7e6f8b2c41", "a3f1c9d27e4b6058b1c2d3e4f5a6b7c8") {
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `photo_scores` (`uri` TEXT NOT NULL, `score` REAL NOT NULL, `photo_modified_time` INTEGER NOT NULL, `algorithm` TEXT NOT NULL, PRIMARY KEY(`uri`, `algorithm`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `prescore_tracking` (`uri` TEXT NOT NULL, `algorithm` TEXT NOT NULL, `track_sent` INTEGER NOT NULL, `user_id_hash` TEXT NOT NULL, PRIMARY KEY(`uri`, `algorithm`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b0e7c0b8a6d4e2f9c3a1d7e6f8b2c41')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `photo_scores`")
        connection.execSQL("DROP TABLE IF EXISTS `prescore_tracking`")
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
        val _columnsScores: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsScores.put("uri", TableInfo.Column("uri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScores.put("score", TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScores.put("photo_modified_time", TableInfo.Column("photo_modified_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScores.put("algorithm", TableInfo.Column("algorithm", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoScores = TableInfo("photo_scores", _columnsScores, mutableSetOf(), mutableSetOf())
        val _existingScores: TableInfo = read(connection, "photo_scores")
        if (!_infoScores.equals(_existingScores)) {
          return RoomOpenDelegate.ValidationResult(false, "photo_scores(com.zalrolix.gallerylib.bestphoto.database.PhotoScoreEntity).\n Expected:\n" + _infoScores + "\n Found:\n" + _existingScores)
        }
        val _columnsTracking: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTracking.put("uri", TableInfo.Column("uri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracking.put("algorithm", TableInfo.Column("algorithm", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracking.put("track_sent", TableInfo.Column("track_sent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTracking.put("user_id_hash", TableInfo.Column("user_id_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoTracking = TableInfo("prescore_tracking", _columnsTracking, mutableSetOf(), mutableSetOf())
        val _existingTracking: TableInfo = read(connection, "prescore_tracking")
        if (!_infoTracking.equals(_existingTracking)) {
          return RoomOpenDelegate.ValidationResult(false, "prescore_tracking(com.zalrolix.gallerylib.bestphoto.database.PrescoreTrackingEntity).\n Expected:\n" + _infoTracking + "\n Found:\n" + _existingTracking)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(PhotoScoreDao::class, emptyList())
    _typeConvertersMap.put(PrescoreTrackingDao::class, emptyList())
    return _typeConvertersMap
  }

  override fun clearAllTables() {
    super.performClear(false, "photo_scores", "prescore_tracking")
  }

  public override fun photoScoreDao(): PhotoScoreDao = _photoScoreDao.value

  public override fun prescoreTrackingDao(): PrescoreTrackingDao = _prescoreTrackingDao.value
}
