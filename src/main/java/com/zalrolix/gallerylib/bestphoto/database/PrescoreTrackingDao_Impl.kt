/*
 * Stores and queries prescore_tracking rows, which mark per URI and algorithm that tracking was
 * sent, tagged with a user id hash. insertAll writes a batch in one transaction, replacing rows
 * with the same uri and algorithm. getSentRecords returns a blocking Cursor for one algorithm and
 * hash, while getSentUrisIn is a suspend read-only lookup against a fixed algorithm literal.
 */
package com.zalrolix.gallerylib.bestphoto.database

import android.database.Cursor
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class PrescoreTrackingDao_Impl(
  __db: RoomDatabase,
) : PrescoreTrackingDao {
  private val __db: RoomDatabase
  private val __insertAdapterOfPrescoreTrackingEntity: EntityInsertAdapter<PrescoreTrackingEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPrescoreTrackingEntity = object : EntityInsertAdapter<PrescoreTrackingEntity>() {
      // REPLACE on the same uri and algorithm overwrites the earlier track_sent and user_id_hash.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `prescore_tracking` (`uri`,`algorithm`,`track_sent`,`user_id_hash`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PrescoreTrackingEntity) {
        statement.bindText(1, entity.uri)
        statement.bindText(2, entity.algorithm)
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the track_sent = 1
        // filters below rely on this.
        val _tmp: Int = if (entity.trackSent) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, entity.userIdHash)
      }
    }
  }

  public override suspend fun insertAll(records: List<PrescoreTrackingEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPrescoreTrackingEntity.insert(_connection, records)
  }

  /**
   * The caller owns the returned Cursor and must close it; rows stored under a different hash are
   * excluded.
   */
  public override fun getSentRecords(algorithm: String, userIdHash: String): Cursor {
    val _sql: String = "SELECT uri, algorithm, track_sent, user_id_hash FROM prescore_tracking WHERE algorithm = ? AND user_id_hash = ? AND track_sent = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, algorithm)
    _argIndex = 2
    _statement.bindString(_argIndex, userIdHash)
    return __db.query(_statement)
  }

  public override suspend fun getSentUrisIn(uris: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder("SELECT uri FROM prescore_tracking WHERE algorithm = ? AND track_sent = 1 AND uri IN (")
    val _inputSize: Int = uris.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The algorithm placeholder comes before the IN list here, so the literal binds at 1 and
        // the URIs at 2 to n + 1; for two URIs they go to 2 and 3.
        _stmt.bindText(_argIndex, "uiqa_uhd_0525_enc")
        _argIndex = 2
        for (_item: String in uris) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: String
          // Column 0 is uri, the only selected column, so no name lookup is needed.
          _item_1 = _stmt.getText(0)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object
}
