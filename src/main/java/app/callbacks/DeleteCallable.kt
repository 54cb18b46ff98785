package app.callbacks

import androidx.sqlite.SQLiteConnection

/**
 * Runs one prepared statement on the connection; [kind] selects the binding.
 * Kind 5 binds each of [args] as text, in order, to the placeholders of [sql]
 * (DbTaskSpecDao_Impl.deleteFinishedByTags) and steps the statement once. Kind 4 does the same but
 * binds a null name as NULL (UCDUploadPhotoDao_Impl.deleteByFileNames).
 */
class DeleteCallable(@JvmField val sql: String, @JvmField val args: List<String?>, @JvmField val kind: Int) :
    (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        4, 5 -> {
            val statement = connection.prepare(sql)
            try {
                // Bind indices are 1-based.
                var index = 1
                for (arg in args) {
                    if (arg == null) statement.bindNull(index) else statement.bindText(index, arg)
                    index++
                }
                statement.step()
                null
            } finally {
                statement.close()
            }
        }
        else -> null
    }
}
