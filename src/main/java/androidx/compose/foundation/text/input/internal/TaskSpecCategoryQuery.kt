package androidx.compose.foundation.text.input.internal

import androidx.sqlite.SQLiteConnection
import com.zalrolix.taskmanager.impl.datastore.db.TaskSpecReader

/**
 * A task store read by a text key and a limit, run on the connection that Room's performBlocking
 * hands in; [code] 3 is DbTaskSpecDao.getTaskSpecsByCategory: up to [limit] queued specs of the
 * category not yet handed to the scheduler, higher priority first, then oldest first.
 */
class TaskSpecCategoryQuery(@JvmField val key: String, @JvmField val limit: Int, @JvmField val code: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        return when (code) {
            3 -> TaskSpecReader.query(
                connection,
                "SELECT * FROM taskspec WHERE state=0 AND scheduled_at=0 AND category=? ORDER BY priority DESC, create_at LIMIT ?",
                key,
                limit
            )
            else -> throw IllegalArgumentException("Unknown query code $code")
        }
    }
}
