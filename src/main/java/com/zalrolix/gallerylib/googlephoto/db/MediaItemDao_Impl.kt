/*
 * Runs MediaItem reads and writes on the database passed in: a bulk insert-or-replace, a delete of
 * every row and two full-table selects. Each method suspends in performSuspending, which supplies
 * a connection. The selects run read-only without a transaction, while the insert and the delete
 * run as writes inside a transaction. Every prepared statement is closed in a finally block, even
 * when stepping throws. The insert adapter is built once in init and reused by every insertAll
 * call.
 */
package com.zalrolix.gallerylib.googlephoto.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class MediaItemDao_Impl(
  __db: RoomDatabase,
) : MediaItemDao {
  private val __db: RoomDatabase

  /**
   * Binds the five MediaItem fields in column order; created once in init.
   */
  private val __insertAdapterOfMediaItem: EntityInsertAdapter<MediaItem>
  init {
    this.__db = __db
    this.__insertAdapterOfMediaItem = object : EntityInsertAdapter<MediaItem>() {
      // OR REPLACE overwrites a row whose id already exists instead of failing on the primary key,
      // so inserting the same photos twice leaves one row each.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `MediaItem` (`id`,`baseUrl`,`width`,`height`,`rawData`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MediaItem) {
        // Parameter indexes start at 1 and follow the column list above; width and height are
        // widened to Long for bindLong.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.baseUrl)
        statement.bindLong(3, entity.width.toLong())
        statement.bindLong(4, entity.height.toLong())
        statement.bindText(5, entity.rawData)
      }
    }
  }

  public override suspend fun insertAll(photos: ArrayList<MediaItem>) {
    // Writes run in one transaction, so either the whole list is stored or none of it is; an empty
    // list stores nothing.
    performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfMediaItem.insert(_connection, photos)
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM MediaItem"
    performSuspending(__db, false, true) { _connection ->
      val _statement: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the DELETE, which removes every row but keeps the table.
        _statement.step()
      } finally {
        _statement.close()
      }
    }
  }

  public override suspend fun getAll(): List<MediaItem>? {
    val _sql: String = "SELECT * FROM MediaItem"
    // Returns an empty list rather than null when the table has no rows.
    return performSuspending(__db, true, false) { _connection ->
      val _statement: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the loop, and a missing column
        // throws instead of returning wrong data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_statement, "id")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_statement, "baseUrl")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_statement, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_statement, "height")
        val _columnIndexOfRawData: Int = getColumnIndexOrThrow(_statement, "rawData")
        val _result: MutableList<MediaItem> = mutableListOf()
        while (_statement.step()) {
          val _item: MediaItem
          val _tmpId: String
          _tmpId = _statement.getText(_columnIndexOfId)
          val _tmpBaseUrl: String
          _tmpBaseUrl = _statement.getText(_columnIndexOfBaseUrl)
          val _tmpWidth: Int
          // Read as a Long and narrowed with toInt, which keeps only the low 32 bits.
          _tmpWidth = _statement.getLong(_columnIndexOfWidth).toInt()
          val _tmpHeight: Int
          _tmpHeight = _statement.getLong(_columnIndexOfHeight).toInt()
          val _tmpRawData: String
          _tmpRawData = _statement.getText(_columnIndexOfRawData)
          _item = MediaItem(_tmpId,_tmpBaseUrl,_tmpWidth,_tmpHeight,_tmpRawData)
          _result.add(_item)
        }
        _result
      } finally {
        _statement.close()
      }
    }
  }

  public override suspend fun getAllIds(): List<String?>? {
    val _sql: String = "SELECT id FROM MediaItem"
    return performSuspending(__db, true, false) { _connection ->
      val _statement: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String?> = mutableListOf()
        while (_statement.step()) {
          val _item: String?
          if (_statement.isNull(0)) {
            _item = null
          } else {
            _item = _statement.getText(0)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _statement.close()
      }
    }
  }

  companion object {
    /**
     * Empty because every MediaItem field maps directly to TEXT or INTEGER.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
