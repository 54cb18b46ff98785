/*
 * Reads and writes rows of the photo_scores table, holding one score per photo URI and algorithm,
 * on the RoomDatabase passed in. Writes go through one insert adapter that replaces any row with
 * the same key, and run through performSuspending as write transactions. Suspend lookups run as
 * read-only work: each prepares a statement, binds parameters by 1-based position, maps rows to
 * PhotoScoreEntity and closes the statement in finally. Two methods instead return a raw Cursor
 * from a blocking query, and several queries filter on a fixed algorithm literal rather than a
 * caller's value.
 */
package com.zalrolix.gallerylib.bestphoto.database

import android.database.Cursor
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class PhotoScoreDao_Impl(
  __db: RoomDatabase,
) : PhotoScoreDao {
  /**
   * Database shared by every method; all statements and cursors come from it.
   */
  private val __db: RoomDatabase
  /**
   * Built once in init and reused by insert and insertAll; it holds the INSERT OR REPLACE text and
   * the entity-to-column binding.
   */
  private val __insertAdapterOfPhotoScoreEntity: EntityInsertAdapter<PhotoScoreEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPhotoScoreEntity = object : EntityInsertAdapter<PhotoScoreEntity>() {
      // OR REPLACE makes a second insert for the same uri and algorithm, which form the primary
      // key, overwrite the old score and modified time instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `photo_scores` (`uri`,`score`,`photo_modified_time`,`algorithm`) VALUES (?,?,?,?)"

      // Binding order must match the column list in createQuery: uri, score, photo_modified_time
      // and algorithm at positions 1 to 4.
      protected override fun bind(statement: SQLiteStatement, entity: PhotoScoreEntity) {
        statement.bindText(1, entity.uri)
        statement.bindFloat(2, entity.score)
        statement.bindLong(3, entity.photoModifiedTime)
        statement.bindText(4, entity.algorithm)
      }
    }
  }

  /**
   * The arguments false, true request a writable connection inside a transaction; the call returns
   * once the row is written.
   */
  public override suspend fun insert(entity: PhotoScoreEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPhotoScoreEntity.insert(_connection, entity)
  }

  /**
   * Each element is bound and executed in turn inside the same transaction; a later element with
   * the same uri and algorithm overwrites an earlier one.
   */
  public override suspend fun insertAll(scores: ArrayList<PhotoScoreEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPhotoScoreEntity.insert(_connection, scores)
  }

  /**
   * Returns the score only if it was recorded for this exact modified time; a photo edited since
   * scoring has a different time and yields null, the same as a photo never scored.
   */
  public override suspend fun findScore(
    uri: String,
    modifiedTime: Long,
    algorithm: String,
  ): PhotoScoreEntity? {
    val _sql: String = "SELECT * FROM photo_scores WHERE uri = ? AND photo_modified_time = ? AND algorithm = ?"
    // true, false requests a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uri)
        _argIndex = 2
        _stmt.bindLong(_argIndex, modifiedTime)
        _argIndex = 3
        _stmt.bindText(_argIndex, algorithm)
        // Column positions are looked up by name because SELECT * fixes no order; a missing column
        // throws rather than reading the wrong field.
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfPhotoModifiedTime: Int = getColumnIndexOrThrow(_stmt, "photo_modified_time")
        val _columnIndexOfAlgorithm: Int = getColumnIndexOrThrow(_stmt, "algorithm")
        // The primary key covers uri and algorithm, so at most one row can match and a single step
        // is enough.
        val _result: PhotoScoreEntity?
        if (_stmt.step()) {
          val _tmpUri: String
          _tmpUri = _stmt.getText(_columnIndexOfUri)
          val _tmpScore: Float
          // The stored value is read as a double and narrowed to the entity's Float; a score bound
          // with bindFloat round-trips unchanged.
          _tmpScore = _stmt.getDouble(_columnIndexOfScore).toFloat()
          val _tmpPhotoModifiedTime: Long
          _tmpPhotoModifiedTime = _stmt.getLong(_columnIndexOfPhotoModifiedTime)
          val _tmpAlgorithm: String
          _tmpAlgorithm = _stmt.getText(_columnIndexOfAlgorithm)
          _result = PhotoScoreEntity(uri = _tmpUri, score = _tmpScore, photoModifiedTime = _tmpPhotoModifiedTime, algorithm = _tmpAlgorithm)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Closing in finally releases the prepared statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row for this uri and algorithm whatever its modified time; the key allows at most
   * one such row, and no match is not an error.
   */
  public override suspend fun deleteByUriAndAlgorithm(uri: String, algorithm: String): Unit {
    val _sql: String = "DELETE FROM photo_scores WHERE uri = ? AND algorithm = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uri)
        _argIndex = 2
        _stmt.bindText(_argIndex, algorithm)
        // A DELETE yields no rows, so one step runs it to completion; its result is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like findScore but without the modified-time condition, so it returns a score even if the
   * photo changed after scoring.
   */
  public override suspend fun getScore(uri: String, algorithm: String): PhotoScoreEntity? {
    val _sql: String = "SELECT * FROM photo_scores WHERE uri = ? AND algorithm = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uri)
        _argIndex = 2
        _stmt.bindText(_argIndex, algorithm)
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfPhotoModifiedTime: Int = getColumnIndexOrThrow(_stmt, "photo_modified_time")
        val _columnIndexOfAlgorithm: Int = getColumnIndexOrThrow(_stmt, "algorithm")
        val _result: PhotoScoreEntity?
        if (_stmt.step()) {
          val _tmpUri: String
          _tmpUri = _stmt.getText(_columnIndexOfUri)
          val _tmpScore: Float
          _tmpScore = _stmt.getDouble(_columnIndexOfScore).toFloat()
          val _tmpPhotoModifiedTime: Long
          _tmpPhotoModifiedTime = _stmt.getLong(_columnIndexOfPhotoModifiedTime)
          val _tmpAlgorithm: String
          _tmpAlgorithm = _stmt.getText(_columnIndexOfAlgorithm)
          _result = PhotoScoreEntity(uri = _tmpUri, score = _tmpScore, photoModifiedTime = _tmpPhotoModifiedTime, algorithm = _tmpAlgorithm)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Batch lookup for one algorithm; URIs with no score are simply absent from the result, and rows
   * come back in query order, not in the order of uris.
   */
  public override suspend fun getScoresForUris(uris: List<String>, algorithm: String): List<PhotoScoreEntity> {
    val _stringBuilder: StringBuilder = StringBuilder("SELECT * FROM photo_scores WHERE uri IN (")
    val _inputSize: Int = uris.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND algorithm = ")
    _stringBuilder.append("?")
    // Placeholders for the URIs take positions 1 to n, so the algorithm goes at n + 1; for three
    // URIs the SQL ends IN (?,?,?) AND algorithm = ? and algorithm binds at 4.
    val _inputSizePlusOne: Int = _inputSize + 1
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in uris) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _argIndex = _inputSizePlusOne
        _stmt.bindText(_argIndex, algorithm)
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfPhotoModifiedTime: Int = getColumnIndexOrThrow(_stmt, "photo_modified_time")
        val _columnIndexOfAlgorithm: Int = getColumnIndexOrThrow(_stmt, "algorithm")
        // Stays empty when nothing matches; the method returns an empty list, never null.
        val _result: MutableList<PhotoScoreEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: PhotoScoreEntity
          val _tmpUri: String
          _tmpUri = _stmt.getText(_columnIndexOfUri)
          val _tmpScore: Float
          _tmpScore = _stmt.getDouble(_columnIndexOfScore).toFloat()
          val _tmpPhotoModifiedTime: Long
          _tmpPhotoModifiedTime = _stmt.getLong(_columnIndexOfPhotoModifiedTime)
          val _tmpAlgorithm: String
          _tmpAlgorithm = _stmt.getText(_columnIndexOfAlgorithm)
          _item_1 = PhotoScoreEntity(uri = _tmpUri, score = _tmpScore, photoModifiedTime = _tmpPhotoModifiedTime, algorithm = _tmpAlgorithm)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns which of the given URIs already have a row for the fixed algorithm literal bound
   * below, not for a caller-chosen algorithm; DISTINCT drops nothing here because the key makes
   * each uri unique within one algorithm.
   */
  public override suspend fun getScoredUris(uris: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder("SELECT DISTINCT uri FROM photo_scores WHERE uri IN (")
    val _inputSize: Int = uris.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND algorithm = ")
    _stringBuilder.append("?")
    val _inputSizePlusOne: Int = _inputSize + 1
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in uris) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _argIndex = _inputSizePlusOne
        // There is no algorithm parameter, so the literal fills the last placeholder at position n
        // + 1.
        _stmt.bindText(_argIndex, "uiqa_uhd_0525_enc")
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: String
          _item_1 = _stmt.getText(_columnIndexOfUri)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every URI scored under the given algorithm with no limit; an algorithm with no rows
   * gives an empty list.
   */
  public override suspend fun getUrisByAlgorithm(algorithm: String): List<String> {
    val _sql: String = "SELECT uri FROM photo_scores WHERE algorithm = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, algorithm)
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(_columnIndexOfUri)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs synchronously rather than as a suspend function and hands the open Cursor to the caller,
   * who must close it.
   */
  public override fun getAllScores(): Cursor {
    // photo_modified_time is renamed date_modified, so readers of the cursor must look the column
    // up by that name; only rows for the fixed algorithm literal are returned.
    val _sql: String = "SELECT uri, score, photo_modified_time AS date_modified, algorithm FROM photo_scores WHERE algorithm = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, "uiqa_uhd_0525_enc")
    return __db.query(_statement)
  }

  /**
   * Returns a one-row Cursor whose scored_count column holds the number of URIs scored under the
   * fixed algorithm literal; the caller reads it and closes the cursor.
   */
  public override fun getScoredCount(): Cursor {
    val _sql: String = "SELECT COUNT(DISTINCT uri) AS scored_count FROM photo_scores WHERE algorithm = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, "uiqa_uhd_0525_enc")
    return __db.query(_statement)
  }

  public companion object
}
