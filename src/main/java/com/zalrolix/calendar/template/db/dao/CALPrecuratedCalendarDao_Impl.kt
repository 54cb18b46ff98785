/*
 * Stores and reads rows of the precurated_calendar table, each with a text designId, an integer
 * version and an integer downloadCompleted. upsert writes one entity through the insert adapter,
 * and findByDesignIdAndVersion fetches one by design id and version. Work on both paths runs
 * through Room's performBlocking on the database passed to the constructor, and the class holds no
 * state of its own across calls.
 */
package com.zalrolix.calendar.template.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.zalrolix.calendar.template.db.entity.CALPrecuratedCalendarEntity

class CALPrecuratedCalendarDao_Impl(
    private val `__db`: RoomDatabase,
) : CALPrecuratedCalendarDao {
    /**
     * INSERT OR REPLACE turns a clash on a unique key into replacing the stored row instead of an
     * error. bind fills placeholders 1 to 3 in column-list order, widening version and
     * downloadCompleted to Long.
     */
    private val `insertAdapter`: EntityInsertAdapter<CALPrecuratedCalendarEntity> =
        object : EntityInsertAdapter<CALPrecuratedCalendarEntity>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `precurated_calendar` (`designId`,`version`,`downloadCompleted`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: CALPrecuratedCalendarEntity) {
                statement.bindText(1, entity.designId)
                statement.bindLong(2, entity.version.toLong())
                statement.bindLong(3, entity.downloadCompleted.toLong())
            }
        }

    public override fun upsert(themeBook: CALPrecuratedCalendarEntity) {
        // Not read-only and in a transaction, so the one insert runs as a write inside its own
        // transaction.
        performBlocking(this.__db, false, true) { _connection ->
            this.insertAdapter.insert(_connection, themeBook)
        }
    }

    public override fun findByDesignIdAndVersion(version: Int, designId: String): CALPrecuratedCalendarEntity? {
        val _sql: String = "SELECT * FROM precurated_calendar WHERE designId == ? AND version == ?"
        return performBlocking(this.__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
            // Binding follows the SQL placeholder order, designId at 1 and version at 2, even
            // though the method takes version first; changing the indexes would match each value
            // against the other column.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, designId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, version.toLong())
            // Each column index is found by name before stepping, and a missing column throws
            // instead of returning a wrong position.
            val _columnIndexOfDesignId: Int = getColumnIndexOrThrow(_stmt, "designId")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
            val _columnIndexOfDownloadCompleted: Int = getColumnIndexOrThrow(_stmt, "downloadCompleted")
            // Only the first matching row is turned into an entity; when step returns false, the
            // method returns null. toInt keeps just the low 32 bits of a stored value outside the
            // Int range.
            val _result: CALPrecuratedCalendarEntity?
            if (_stmt.step()) {
                val _tmpDesignId: String
                _tmpDesignId = _stmt.getText(_columnIndexOfDesignId)
                val _tmpVersion: Int
                _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
                val _tmpDownloadCompleted: Int
                _tmpDownloadCompleted = _stmt.getLong(_columnIndexOfDownloadCompleted).toInt()
                _result = CALPrecuratedCalendarEntity(_tmpDesignId,_tmpVersion,_tmpDownloadCompleted)
            } else {
                _result = null
            }
            _result
            } finally {
                // The finally block releases the statement even if binding or reading throws.
                _stmt.close()
            }
        }
    }

    public companion object
}
