/*
 * Wraps one of five fixed SQL statements as a function over a SQLiteConnection, so a caller can
 * run it on a connection it supplies. The opcode chosen at construction picks the statement, and
 * key and timestamp are bound into it. Opcode 0 reads one cached photo location row matching both
 * values. Opcodes 1, 2, 3 and any other value write timestamp into one taskspec time column for
 * the row whose id equals key. Each branch closes its statement in a finally block, even when
 * binding or stepping throws.
 */
package app.database.statements

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.zalrolix.gallerylib.smartalbum.db.PhotoLocationCacheEntity

/**
 * Runs one prepared statement on the connection; [opcode] selects the query,
 * bound with [key] and [timestamp].
 */
class SqlStatementAction(@JvmField val opcode: Int, @JvmField val key: String, @JvmField val timestamp: Long) :
    (SQLiteConnection) -> Any? {
    /**
     * Defaults to opcode 0, the location cache lookup.
     */
    constructor(key: String, timestamp: Long) : this(0, key, timestamp)

    /**
     * Returns a PhotoLocationCacheEntity or null for opcode 0, and Unit for every update opcode.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (opcode) {
        0 -> {
            val statement = connection.prepare("SELECT * FROM photo_location_cache WHERE uri = ? AND dateModified = ?")
            try {
                statement.bindText(1, key)
                statement.bindLong(2, timestamp)
                // Column indexes are resolved before stepping, so a missing column throws instead
                // of a wrong index being read.
                val uriIndex = getColumnIndexOrThrow(statement, "uri")
                val dateModifiedIndex = getColumnIndexOrThrow(statement, "dateModified")
                val latitudeIndex = getColumnIndexOrThrow(statement, "latitude")
                val longitudeIndex = getColumnIndexOrThrow(statement, "longitude")
                // Only the first matching row is read, and no match yields null.
                if (statement.step()) {
                    val uri = statement.getText(uriIndex)
                    val dateModified = statement.getLong(dateModifiedIndex)
                    // A stored NULL coordinate stays null rather than being read as 0.0, and the
                    // same holds for longitude below.
                    val latitude = if (statement.isNull(latitudeIndex)) null else statement.getDouble(latitudeIndex)
                    PhotoLocationCacheEntity(
                        uri = uri,
                        dateModified = dateModified,
                        latitude = latitude,
                        longitude = if (statement.isNull(longitudeIndex)) null else statement.getDouble(longitudeIndex)
                    )
                } else null
            } finally {
                statement.close()
            }
        }
        1 -> {
            val statement = connection.prepare("UPDATE taskspec SET finished_at=? WHERE id = ?")
            try {
                statement.bindLong(1, timestamp)
                statement.bindText(2, key)
                // One step runs the update; its boolean result is ignored because an UPDATE
                // returns no rows.
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        2 -> {
            val statement = connection.prepare("UPDATE taskspec SET scheduled_at=? WHERE id=?")
            try {
                statement.bindLong(1, timestamp)
                statement.bindText(2, key)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        3 -> {
            val statement = connection.prepare("UPDATE taskspec SET update_at=? WHERE id = ?")
            try {
                statement.bindLong(1, timestamp)
                statement.bindText(2, key)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        else -> {
            // Any opcode other than 0 to 3, negatives included, lands here and sets start_at.
            val statement = connection.prepare("UPDATE taskspec SET start_at=? WHERE id = ?")
            try {
                statement.bindLong(1, timestamp)
                statement.bindText(2, key)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
    }
}
