/*
 * Fetches the stored score for one exact combination of photo uri, modification time and
 * algorithm, returning a PhotoScoreEntity or null. The instance carries the three keys and is
 * invoked with a connection, which it uses for one prepared statement.
 */
package com.zalrolix.gallerylib.bestphoto.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

class PhotoScoreLookup(
    val uri: String,
    val modifiedTime: Long,
    val algorithm: String
) : (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? {
        val statement = connection.prepare(
            "SELECT * FROM photo_scores WHERE uri = ? AND photo_modified_time = ? AND algorithm = ?"
        )
        // The finally block closes the statement even if binding, column lookup or reading throws.
        return try {
            statement.bindText(1, uri)
            statement.bindLong(2, modifiedTime)
            statement.bindText(3, algorithm)
            // Columns are located by name, so a missing column throws before stepping, whether or
            // not a row matches.
            val columnIndexOfUri = getColumnIndexOrThrow(statement, "uri")
            val columnIndexOfScore = getColumnIndexOrThrow(statement, "score")
            val columnIndexOfModifiedTime = getColumnIndexOrThrow(statement, "photo_modified_time")
            val columnIndexOfAlgorithm = getColumnIndexOrThrow(statement, "algorithm")

            // Only the first row is used. A photo whose modification time differs from the stored
            // one finds no row and yields null.
            if (statement.step()) {
                val _tmpUri = statement.getText(columnIndexOfUri)
                // The score is read as a Double and narrowed to Float, which can drop precision.
                val _tmpScore = statement.getDouble(columnIndexOfScore).toFloat()
                val _tmpPhotoModifiedTime = statement.getLong(columnIndexOfModifiedTime)
                val _tmpAlgorithm = statement.getText(columnIndexOfAlgorithm)

                PhotoScoreEntity(
                    _tmpUri,
                    _tmpScore,
                    _tmpPhotoModifiedTime,
                    _tmpAlgorithm
                )
            } else null
        } finally {
            statement.close()
        }
    }
}
