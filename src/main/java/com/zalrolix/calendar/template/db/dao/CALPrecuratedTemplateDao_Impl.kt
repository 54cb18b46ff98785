/*
 * Persists templates in precurated_calendar_template, each row holding a text id, an integer
 * version and nullable fileName and templateJson. insertAll writes a list through one INSERT OR
 * REPLACE adapter inside a single write transaction. findByUid, findById and getAll read rows back
 * on read-only connections, rebuilding entities column by column with null checks on the two
 * optional columns. findByUid and findById issue the same query on id. Each statement is opened
 * inside a use block, which closes it when the block returns or throws.
 */
package com.zalrolix.calendar.template.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.zalrolix.calendar.template.db.entity.CALPrecuratedTemplateEntity

class CALPrecuratedTemplateDao_Impl(
    private val `__db`: RoomDatabase,
) : CALPrecuratedTemplateDao {
    /**
     * INSERT OR REPLACE means an entry that clashes with a stored row on a unique key overwrites
     * it rather than failing the batch; placeholders 1 to 4 take id, version, fileName and
     * templateJson.
     */
    private val `insertAdapter`: EntityInsertAdapter<CALPrecuratedTemplateEntity> =
        object : EntityInsertAdapter<CALPrecuratedTemplateEntity>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `precurated_calendar_template` (`id`,`version`,`fileName`,`templateJson`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: CALPrecuratedTemplateEntity) {
                statement.bindText(1, entity.id)
                statement.bindLong(2, entity.version.toLong())
                // A null fileName goes in as SQL NULL, not text, so the readers' isNull checks can
                // hand back null.
                val _tmpFileName: String? = entity.fileName
                if (_tmpFileName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpFileName)
                }
                // templateJson is checked separately from fileName, so each nullable column can be
                // null independently.
                val _tmpTemplateJson: String? = entity.templateJson
                if (_tmpTemplateJson == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpTemplateJson)
                }
            }
        }

    /**
     * One write transaction covers the whole list, and the adapter runs its statement once per
     * element; an empty list writes nothing, and an exception midway rolls back the rows already
     * written in that call.
     */
    public override fun insertAll(list: ArrayList<CALPrecuratedTemplateEntity>) {
        performBlocking(this.__db, false, true) { _connection ->
            this.insertAdapter.insert(_connection, list)
        }
    }

    /**
     * Fetches one template by id, using only the first row step yields and returning null when
     * none matches.
     */
    public override fun findByUid(uid: String): CALPrecuratedTemplateEntity? {
        val _sql: String = "SELECT * FROM precurated_calendar_template WHERE id == ?"
        return performBlocking(this.__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt: SQLiteStatement ->
            var _argIndex: Int = 1
            // The use block around this lambda closes the statement whether it ends normally or by
            // an exception, so no explicit finally is needed.
            _stmt.bindText(_argIndex, uid)
            // All four column indexes are resolved by name up front, and a column absent from the
            // result throws at once.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfTemplateJson: Int = getColumnIndexOrThrow(_stmt, "templateJson")
            val _result: CALPrecuratedTemplateEntity?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpVersion: Int
                // The stored Long is narrowed with toInt, the reverse of the widening in bind,
                // keeping only the low 32 bits if it is outside the Int range.
                _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
                // isNull is checked before getText so a NULL fileName stays Kotlin null instead of
                // being read as text.
                val _tmpFileName: String?
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                }
                val _tmpTemplateJson: String?
                if (_stmt.isNull(_columnIndexOfTemplateJson)) {
                    _tmpTemplateJson = null
                } else {
                    _tmpTemplateJson = _stmt.getText(_columnIndexOfTemplateJson)
                }
                _result = CALPrecuratedTemplateEntity(_tmpId,_tmpVersion,_tmpFileName,_tmpTemplateJson)
            } else {
                _result = null
            }
            // This last expression is the value of use, which performBlocking then returns to the
            // caller.
            _result
            }
        }
    }

    /**
     * Same SQL as findByUid, so for the same string the two methods return equal entities or both
     * return null.
     */
    public override fun findById(id: String): CALPrecuratedTemplateEntity? {
        val _sql: String = "SELECT * FROM precurated_calendar_template WHERE id == ?"
        return performBlocking(this.__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt: SQLiteStatement ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfTemplateJson: Int = getColumnIndexOrThrow(_stmt, "templateJson")
            val _result: CALPrecuratedTemplateEntity?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpVersion: Int
                _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
                val _tmpFileName: String?
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                }
                val _tmpTemplateJson: String?
                if (_stmt.isNull(_columnIndexOfTemplateJson)) {
                    _tmpTemplateJson = null
                } else {
                    _tmpTemplateJson = _stmt.getText(_columnIndexOfTemplateJson)
                }
                _result = CALPrecuratedTemplateEntity(_tmpId,_tmpVersion,_tmpFileName,_tmpTemplateJson)
            } else {
                _result = null
            }
            _result
            }
        }
    }

    /**
     * Returns all rows as a new list; an empty table yields an empty list, and with no ORDER BY
     * the order is whatever SQLite produces.
     */
    public override fun getAll(): List<CALPrecuratedTemplateEntity> {
        val _sql: String = "SELECT * FROM precurated_calendar_template"
        return performBlocking(this.__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt: SQLiteStatement ->
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
            val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
            val _columnIndexOfTemplateJson: Int = getColumnIndexOrThrow(_stmt, "templateJson")
            val _result: MutableList<CALPrecuratedTemplateEntity> = mutableListOf<CALPrecuratedTemplateEntity>()
            // Every step that returns true gives one row, converted with the same null rules as
            // the single-row lookups and appended; the loop stops when step returns false.
            while (_stmt.step()) {
                val _item: CALPrecuratedTemplateEntity
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpVersion: Int
                _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
                val _tmpFileName: String?
                if (_stmt.isNull(_columnIndexOfFileName)) {
                    _tmpFileName = null
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                }
                val _tmpTemplateJson: String?
                if (_stmt.isNull(_columnIndexOfTemplateJson)) {
                    _tmpTemplateJson = null
                } else {
                    _tmpTemplateJson = _stmt.getText(_columnIndexOfTemplateJson)
                }
                _item = CALPrecuratedTemplateEntity(_tmpId,_tmpVersion,_tmpFileName,_tmpTemplateJson)
                _result.add(_item)
            }
            // The list is filled before use closes the statement, so the returned list stays
            // usable after the statement is closed.
            _result
            }
        }
    }

    public companion object
}
